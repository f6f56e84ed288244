/*
 * Handles the final bind-mobile reply. It shows any server message, and when the parsed errcode is
 * 0 it returns RESULT_OK to the caller and closes the screen. An unparseable body gives a
 * system-error toast and an HTTP failure a network-error toast; both leave the screen open.
 */
package com.renledex.activity;

import android.app.Activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class BindMobileResultHandler extends AsyncHttpResponseHandler {

    final UserBindMobileActivity activity;

    BindMobileResultHandler(UserBindMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            LogUtil.log(UserBindMobileActivity.TAG, "onSuccess statusCode " + statusCode);
            String response = new String(responseBody);
        LogUtil.log(UserBindMobileActivity.TAG, "response " + response);

        ResultM resultM = GsonUtils.fromJson(response, ResultM.class);
        if (resultM != null) {
            String msg = resultM.getMsg();
            // The message toast is shown before finish, so it still appears while the screen
            // closes.
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity.context, msg);
            }
            // Any nonzero errcode, such as 1, shows only the message and keeps the screen open.
            if (resultM.getErrcode() == 0) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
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
