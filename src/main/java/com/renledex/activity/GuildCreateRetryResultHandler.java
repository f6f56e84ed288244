/*
 * Handles a guild create response with the same logic as GuildCreateResultHandler. A network
 * failure shows an error toast. A ResultM message is toasted when non-empty, and errcode 0
 * finishes GuildCreateActivity. A body that does not parse shows a system error toast. Because the
 * two classes match exactly, a change to one probably has to be repeated in the other.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildCreateRetryResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildCreateActivity activity;

    GuildCreateRetryResultHandler(final GuildCreateActivity activity) {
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

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildCreateActivity.logTag, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                // The message is shown whatever the errcode, so both success and rejection text
                // reach the user.
                ToastUtils.showToastText(activity.activity, msg);
            }
            int errCode = result.getErrcode();
            // Only 0 closes the screen; any other code leaves the user on the create form.
            if (errCode == 0) {
                activity.finish();
            }
        } else {
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
