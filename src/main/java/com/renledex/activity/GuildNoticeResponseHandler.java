/*
 * Handles the reply to a guild notice submission. Any non-empty server message is shown as a
 * toast. Then an errcode of 0 closes the notice screen, while other codes leave it open. An
 * unparsed body shows a system error toast, and a network failure shows a network error toast.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildNoticeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuildNoticeActivity activity;

    GuildNoticeResponseHandler(GuildNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(GuildNoticeActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.context, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(GuildNoticeActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(GuildNoticeActivity.TAG, "response " + response);
        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.log(GuildNoticeActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                // The message is shown before finish is called, so it appears whether or not the
                // screen closes.
                ToastUtils.showToastText(activity.context, msg);
            }
            if (result.getErrcode() == 0) {
                activity.finish();
            }
        } else {
            ToastUtils.showToastRes(activity.context, R.string.system_error);
        }
    }
}
