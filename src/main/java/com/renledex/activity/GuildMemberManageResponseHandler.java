/*
 * Reports the outcome of a guild member management request by showing the server's own message.
 * The body is parsed as ResultM and logged. If it carries a non-empty msg, that text is shown as a
 * toast on the activity's self context. Nothing else on the screen changes on success, and
 * failures only log.
 */
package com.renledex.activity;

import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildMemberManageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuildMemberManageActivity activity;

    GuildMemberManageResponseHandler(GuildMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(GuildMemberManageActivity.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(GuildMemberManageActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(GuildMemberManageActivity.TAG, "response " + response);
        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.log(GuildMemberManageActivity.TAG, "result " + result);
        // No status or error code is checked here; the message text alone tells the user what
        // happened.
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity.self, msg);
            }
        }
    }
}
