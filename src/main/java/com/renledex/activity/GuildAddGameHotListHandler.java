/*
 * Handles the response to the hot games list request on the guild creation screen. A failure shows
 * a network error toast. On success the body is parsed as an app bean list. A non-empty list
 * replaces the contents of activity.hotGames, refreshes hotAdapter and caches the raw JSON. An
 * empty or unparsable list leaves the grid and the cache as they were.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class GuildAddGameHotListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildCreateActivity activity;

    GuildAddGameHotListHandler(final GuildCreateActivity activity) {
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

        // The raw type List comes from GsonUtils.appBeanListType, so its elements are whatever
        // that type yields.
        List apps = GsonUtils.fromJson(response, GsonUtils.appBeanListType);
        if (apps != null && !ListUtils.isNullOrEmpty(apps)) {
            activity.hotGames.clear();
            ListUtils.addAllMoveToEnd(activity.hotGames, apps);
            activity.hotAdapter.notifyDataSetChanged();
            // The write happens only after a parse that gave at least one app, so the cached
            // string never holds an empty or unparsable body.
            PreferenceUtils.putCacheString(activity.activity, "GuildAddGameHotList", response);
        }
    }
}
