/*
 * Handles the app-detail HTTP response for AppDetailFragment2. It parses the body into an Appl,
 * stores it on the fragment and sets the favourite and gift-bag buttons from it. It then asks the
 * fragment to redraw its top bar, screenshots and info. A failure shows a network-error toast.
 * Both paths touch the fragment's views only while it is still added, and both hide the loading
 * view.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

class AppDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;
    /**
     * Root view passed on to initScreenshots once the data arrives.
     */
    private final View container;

    AppDetailHandler(AppDetailFragment2 fragment, View container) {
        outer = fragment;
        this.container = container;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (outer.isAdded()) {
            outer.application.showToast(R.string.network_error);
            outer.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        // Decodes the bytes with the platform default charset.
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);
        Appl appl = GsonUtils.fromJson(result, Appl.class);
        if (outer.isAdded()) {
            if (appl != null) {
                // An Appl whose app id is 0 counts as no app: nothing is stored or redrawn, but
                // the loading view is still hidden.
                if (appl.getAppId() != 0) {
                    outer.app = appl;
                    if (outer.app.getIsCollect() == 0) {
                        outer.rightButton.setText(R.string.favourite);
                    } else {
                        outer.rightButton.setText(R.string.already_collect);
                    }
                    if (outer.app.getHave()) {
                        outer.libaoButton.setVisibility(View.VISIBLE);
                    } else {
                        outer.libaoButton.setVisibility(View.GONE);
                    }
                    
                    outer.updateTopBar();
                    outer.initScreenshots(container);
                    outer.fillAppInfo();
                }
            } else {
                outer.application.showToast(R.string.network_error);// 网络异常
                
            }
            outer.loadingView.setVisibility(View.GONE);
        }
    }
}
