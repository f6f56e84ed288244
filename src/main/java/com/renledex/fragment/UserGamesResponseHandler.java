/*
 * Handles a page of user games for UserGamesFragment. The library calls onStart before the request
 * and onFinish after success or failure, and these show and hide the fragment's footer. A parsed,
 * non-empty list is appended to the fragment's games and the adapter is refreshed; otherwise a
 * toast explains the result. Every view update first checks that the fragment is still added.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Game;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class UserGamesResponseHandler extends AsyncHttpResponseHandler {
    final UserGamesFragment fragment;

    UserGamesResponseHandler(UserGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        LogUtil.verbose(UserGamesFragment.TAG, "onFailure statusCode " + statusCode);
        if (fragment.isAdded()) {
            ToastUtils.showToastRes(fragment.context, R.string.network_error);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.isAdded()) {
            fragment.footerView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        LogUtil.verbose(UserGamesFragment.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.verbose(UserGamesFragment.TAG, "response " + response);
        // Parsing runs even after the fragment has gone; the result is then dropped by the check
        // below.
        List<Game> games = (List<Game>) GsonUtils.fromJson(response,
                GsonUtils.gameListType);
        if (!fragment.isAdded()) {
            return;
        }
        // A null parse result shows system_error, while an empty list shows load_none and leaves
        // games unchanged.
        if (games != null) {
            if (!ListUtils.isNullOrEmpty(games)) {
                ListUtils.addAllMoveToEnd(fragment.games, games);
                fragment.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToastRes(fragment.context, R.string.load_none);
            }

        } else {
            ToastUtils.showToastRes(fragment.context, R.string.system_error);
        }

    }
}
