/*
 * Handles the game search response on the guild creation screen. A failure shows a network error
 * toast. On success the body is parsed as an app bean list. A non-empty list is appended to
 * searchResults and the grid replaces the empty view. An empty list swaps to the empty view
 * instead, and a body that does not parse shows a system error toast.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class GuildAddGameListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildCreateActivity activity;

    GuildAddGameListHandler(final GuildCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildCreateActivity.logTag, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildCreateActivity.logTag, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildCreateActivity.logTag, "response " + response);

        List apps = GsonUtils.fromJson(response, GsonUtils.appBeanListType);
        // A null result (unparsable body) is checked first, so it is kept apart from a valid but
        // empty list.
        if (apps != null) {
            if (!ListUtils.isNullOrEmpty(apps)) {
                activity.searchGrid.setVisibility(View.VISIBLE);
                activity.searchEmptyView.setVisibility(View.GONE);
                // searchResults is not cleared here, so results already in it stay in front of the
                // new ones.
                ListUtils.addAllMoveToEnd(activity.searchResults, apps);
                activity.searchAdapter.notifyDataSetChanged();
            } else {
                // The grid is only hidden, so earlier entries in searchResults stay in the adapter
                // while the empty view is shown.
                activity.searchGrid.setVisibility(View.GONE);
                activity.searchEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
