/*
 * Applies the reply to an app detail request to AppDetailFragment, using the detail view passed in
 * at construction for the gallery. Both outcomes are ignored once the fragment is detached.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

 class AppDetailResponseHandler extends AsyncHttpResponseHandler {

     AppDetailResponseHandler(AppDetailFragment fragment, View detailView) {
        activity = fragment;
        this.detailView = detailView;
    }

    /**
     * The fragment whose fields and methods are updated, despite the field name.
     */
    final AppDetailFragment activity;
    private final View detailView;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        // When the fragment is still attached, shows a network error toast and hides the progress
        // view.
        if (!activity.isAdded()) {
            return;
        }
        activity.application.showToast(R.string.network_error);
        activity.loadingProgressView.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        final String response = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + response);
        // Parsing happens before the attachment check. A null result shows a network error toast.
        // A result with appId 0 is silently skipped. Otherwise the app is stored on the fragment
        // before the libao button, status layout, gallery and info are updated. The progress view
        // is hidden in every attached case.
        Appl app = GsonUtils.fromJson(response, Appl.class);
        if (!activity.isAdded()) {
            return;
        }
        if (app == null) {
            activity.application.showToast(R.string.network_error);
        } else if (app.getAppId() != 0) {
            activity.app = app;

            if (activity.app.getHave()) {
                activity.libaoButton.setVisibility(View.VISIBLE);
            } else {
                activity.libaoButton.setVisibility(View.GONE);
            }
            activity.updateStatusLayout();
            activity.setupGallery(detailView);
            activity.bindAppInfo();

        }
        activity.loadingProgressView.setVisibility(View.GONE);

    }

}
