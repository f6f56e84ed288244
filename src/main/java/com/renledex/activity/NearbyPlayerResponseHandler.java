/*
 * Loads a page of nearby players. The footer is shown in onStart and hidden in onFinish, which the
 * library calls after either success or failure, so the spinner clears on both paths. A non-empty
 * parsed user list is merged into activity.users through addAllMoveToEnd, and the adapter is
 * refreshed. An empty list, an unparsed body and a network failure all show the same load_none
 * toast.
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

class NearbyPlayerResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final NearbyPlayerActivity activity;

    NearbyPlayerResponseHandler(NearbyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(NearbyPlayerActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity, R.string.load_none);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(NearbyPlayerActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(NearbyPlayerActivity.TAG, "response " + response);
        List result = (List) GsonUtils.fromJson(response, GsonUtils.userMListType);
        LogUtil.log(NearbyPlayerActivity.TAG, "result " + result);
        if (result != null) {
            if (!ListUtils.isNullOrEmpty(result)) {
                ListUtils.addAllMoveToEnd(activity.users, result);
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToastRes(activity, R.string.load_none);
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.load_none);
        }
    }
}
