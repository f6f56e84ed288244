/*
 * Handles one page request of the guild ranking. onStart shows the list footer, and both failure
 * and success hide it again. A non-empty reply is appended to latestGuilds, excellentGuilds or
 * popularGuilds, chosen by the request's sort string. Each step checks isAdded first, because a
 * reply can arrive after the fragment has left its activity.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.Guild;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * Appends one page to the list for its sort. The sort is fixed when the request is made, so a
 * reply lands in that sort's list even after a tab switch; the adapter shows it only while its
 * tab is current.
 */
class GuildPageResponseHandler extends AsyncHttpResponseHandler {
    final GuildRankingFragment owner;
	private final String sort;

	GuildPageResponseHandler(GuildRankingFragment owner, String sort) {
        this.owner = owner;
		this.sort = sort;
	}

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        LogUtil.log(GuildRankingFragment.TAG, "onFailure statusCode " + statusCode);
        // Failure only hides the footer and nothing is retried; the next idle scroll that reaches
        // the list end asks again.
        if(owner.isAdded()){
        	owner.footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.isAdded()) {
        	owner.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        LogUtil.log(GuildRankingFragment.TAG, "onSuccess statusCode " + statusCode);
        String json = new String(response);
        LogUtil.log(GuildRankingFragment.TAG, "response " + json);
        if (owner.isAdded()) {
            owner.footerView.setVisibility(View.GONE);
            List<Guild> guilds = GsonUtils.fromJson(json, GsonUtils.guildListType);
            // An empty page, or a null parse result, leaves every list unchanged, so the list
            // simply stops growing at its end.
            if (!ListUtils.isNullOrEmpty(guilds)) {
                // "yx" maps to tab 1 and "rq" to tab 2. Any other sort, including the empty string
                // used for the latest tab, falls through to latestGuilds and tab 0.
                if (sort.equals("yx")) {
                    ListUtils.addAllMoveToEnd(owner.excellentGuilds, guilds);
                    if (owner.currentTab == 1) {
                        owner.adapter.setGuilds(owner.excellentGuilds);
                    }
                } else if (sort.equals("rq")) {
                    ListUtils.addAllMoveToEnd(owner.popularGuilds, guilds);
                    if (owner.currentTab == 2) {
                        owner.adapter.setGuilds(owner.popularGuilds);
                    }
                } else {
                    ListUtils.addAllMoveToEnd(owner.latestGuilds, guilds);
                    if (owner.currentTab == 0) {
                        owner.adapter.setGuilds(owner.latestGuilds);
                    }
                }
                // This runs even when the reply's tab is not the one shown; the adapter then just
                // redraws the current tab's list.
                owner.adapter.notifyDataSetChanged();
            }
        }
    }
}
