/*
 * Handles each page of the other-players app list. It parses the JSON into a list, then appends
 * non-empty pages to the activity's apps and advances page, or shows a toast that nothing more
 * loaded. Success and failure end the same way: the loading flag is cleared, the footer and its
 * inner footerview are hidden, and the progress dialog is dismissed if it exists and is showing.
 */
package com.renledex.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * 围观玩家HTTP异步处理器
 */
class OtherPlayingResponseHandler extends AsyncHttpResponseHandler {
    final OtherPlayingActivity activity;

    OtherPlayingResponseHandler(final OtherPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("OtherPlayingActivity", "onFailure statusCode " + statusCode);
        activity.setLoading(false);
        // Both the footer container and its footerview child are hidden.
        activity.footerView.setVisibility(View.GONE);
        activity.footerView.findViewById(R.id.footerview).setVisibility(View.GONE);
        // The progress dialog field can be null, so it is null-checked as well as checked for
        // showing.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("OtherPlayingActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("OtherPlayingActivity", "response "+ result);
        List apps = (List) GsonUtils.fromJson(result, GsonUtils.applListType);

        if (ListUtils.isNullOrEmpty(apps)) {
            ToastUtils.showToastRes(activity, R.string.load_none);
        } else {
            activity.apps.addAll(apps);
            activity.adapter.notifyDataSetChanged();
            // page advances only when data arrived, so an empty reply means the same page is
            // requested next time.
            activity.page += 1;
        }
        activity.setLoading(false);
        activity.footerView.setVisibility(View.GONE);
        activity.footerView.findViewById(R.id.footerview).setVisibility(View.GONE);

        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
