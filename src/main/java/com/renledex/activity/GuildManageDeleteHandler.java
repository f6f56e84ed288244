/*
 * Handles the response to the guild delete request in GuildManageActivity. A network failure shows
 * an error toast. A parsed ResultM has its non-empty message toasted, and errcode 0 closes the
 * manage screen. An unparsable body shows a system error toast and keeps the screen open.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildManageDeleteHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildManageActivity activity;

    GuildManageDeleteHandler(final GuildManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildManageActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildManageActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildManageActivity.TAG, "response " + response);

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildManageActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                // The message is shown before the errcode check, so a refused delete still shows
                // the server's reason.
                ToastUtils.showToastText(activity.activity, msg);
            }
            int errCode = result.getErrcode();
            if (errCode == 0) {
                // Only code 0 finishes, and unlike the save handler it sets no activity result
                // first.
                activity.finish();
            }
        } else {
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
