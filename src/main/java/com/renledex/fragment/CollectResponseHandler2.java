/*
 * Handles the reply to an add-to-collection request. Failures are only logged. Status 0 shows a
 * failure toast. Status 1 (added) and status 2 (already added) both show their own toast and mark
 * the fragment's app as collected when one is loaded.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

 class CollectResponseHandler2 extends AsyncHttpResponseHandler {

    CollectResponseHandler2(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        final String response = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + response);

        final ResultM result = GsonUtils.fromJson(response, ResultM.class);
        // A detached fragment drops the parsed result.
        if (!activity.isAdded()) {
            return;
        }
        if (result != null) {
            // Null results and unknown status codes produce no feedback.
            switch (result.getStatus()) {
                case 0:
                    ToastUtils.showToastRes(activity.getActivity(), R.string.add_fail);
                    break;

                case 1:
                    ToastUtils.showToastRes(activity.getActivity(), R.string.add_game_success);
                    if (activity.app != null) {
                        activity.app.setIsCollect(1);
                    }
                    break;
                case 2:
                    ToastUtils.showToastRes(activity.getActivity(), R.string.already_add);
                    if (activity.app != null) {
                        activity.app.setIsCollect(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
