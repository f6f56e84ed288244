/*
 * Handles the reply to a bind-mobile request by showing the server's message as a toast. A body
 * that doesn't parse gives a system-error toast, and an HTTP failure gives a network-error toast.
 * The screen is never finished here, unlike BindMobileResultHandler, which closes it on success.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class BindMobileHandler extends AsyncHttpResponseHandler {

    final UserBindMobileActivity activity;

    BindMobileHandler(UserBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            LogUtil.log(UserBindMobileActivity.TAG, "onSuccess statusCode " + statusCode);
            String response = new String(responseBody);
        LogUtil.log(UserBindMobileActivity.TAG, "response " + response);

        ResultM resultM = GsonUtils.fromJson(response, ResultM.class);
        // Only msg is used and errcode is not read, so a parsed reply with an empty msg shows
        // nothing at all.
        if (resultM != null) {
            String msg = resultM.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity.context, msg);
            }
        } else {
            ToastUtils.showToastRes(activity.context, R.string.system_error);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(UserBindMobileActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.context, R.string.network_error);
    }
}
