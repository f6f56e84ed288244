/*
 * Fills the recommended guild list on the guild search screen. The reply is parsed as a guild
 * list. A non-empty list is appended to hotGuilds and the hot adapter is refreshed. Empty,
 * unparsed or failed replies only log, leaving the current list unchanged.
 */
package com.renledex.activity;

import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class GuildSearchRecommendHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuildSearchActivity activity;

    GuildSearchRecommendHandler(GuildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(GuildSearchActivity.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(GuildSearchActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(GuildSearchActivity.TAG, "response " + response);
        List data = (List) GsonUtils.fromJson(response, GsonUtils.guildListType);
        if (!ListUtils.isNullOrEmpty(data)) {
            ListUtils.appendAll(activity.hotGuilds, data);
            activity.hotAdapter.notifyDataSetChanged();
        }
    }
}
