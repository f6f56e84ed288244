/*
 * Passes the guild data response to GuildDataActivity. A body that parses as GuildData goes to
 * showGuildData. Failures and unparsable bodies are only logged, so the screen shows no error and
 * keeps what it already displayed.
 */
package com.renledex.activity;

import com.renledex.bean.GuildData;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

/**
 * Async http response hander of guild data request.
 * 
 */
class GuildDataHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDataActivity activity;

    GuildDataHandler(GuildDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildDataActivity.logTag, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildDataActivity.logTag, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildDataActivity.logTag, "response " + response);

        GuildData guildData = GsonUtils.fromJson(response, GuildData.class);
        LogUtil.info(GuildDataActivity.logTag, "result " + guildData);
        // No errcode is checked, so any non-null parse result reaches showGuildData, even one
        // whose fields are empty.
        if (guildData != null) {
            activity.showGuildData(guildData);
        }

    }
}
