/*
 * Receives one page of guild search results. The footer spinner is shown when the request starts
 * and hidden on success or failure. Non-empty results are merged into searchResults through
 * addAllMoveToEnd, and the search adapter is refreshed. After every successful reply, the load
 * info view is shown exactly when searchResults is empty.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class GuildSearchResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuildSearchActivity activity;

    GuildSearchResultHandler(GuildSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(GuildSearchActivity.TAG, "onFailure statusCode " + statusCode);
        activity.footerView.setVisibility(View.GONE);
        // Only the failure path touches lastLoadPage; a successful reply leaves it as the activity
        // set it.
        activity.lastLoadPage = 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(GuildSearchActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(GuildSearchActivity.TAG, "response " + response);
        activity.footerView.setVisibility(View.GONE);
        List guilds = (List) GsonUtils.fromJson(response, GsonUtils.guildListType);
        if (!ListUtils.isNullOrEmpty(guilds)) {
            ListUtils.addAllMoveToEnd(activity.searchResults, guilds);
            activity.searchAdapter.notifyDataSetChanged();
        }
        // This also runs when the reply was empty, so a search with no hits and nothing loaded
        // before shows the info view.
        activity.loadInfoView.setVisibility(activity.searchResults.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
