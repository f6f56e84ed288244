/*
 * Handles the verify request response on the guild detail screen. A parsed result has its
 * non-empty message toasted. When errcode is 0 and the guild already loaded is not verified, guild
 * info is reloaded through loadGuildInfo(guildId). Network failures are only logged, and an
 * unparsable body is dropped with no message.
 */
package com.renledex.activity;

import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildDetailVerifyHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDetailActivity activity;

    GuildDetailVerifyHandler(final GuildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildDetailActivity.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildDetailActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildDetailActivity.TAG, "response " + response);

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildDetailActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity.activity, msg);
            }
            int errCode = result.getErrcode();
            // isVerify is read from the guild loaded earlier, not from this response, so the
            // reload runs only when the screen still shows an unverified guild; an already
            // verified guild is not fetched again.
            if (errCode == 0 && !activity.guild.isVerify()) {
                // 更新公会信息
                activity.loadGuildInfo(activity.guildId);
            }
        }
    }
}
