/*
 * Fills the ranking header's recommended games from the server reply. A non-empty list replaces
 * recommendedApps in place and redraws the strip from offset 0. Failures are only logged, so any
 * earlier games stay on screen.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

import java.util.List;

import org.apache.http.Header;

class PlayingGamesResponseHandler extends AsyncHttpResponseHandler {
	final GuildRankingFragment owner;

	PlayingGamesResponseHandler(GuildRankingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		LogUtil.log(GuildRankingFragment.TAG, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LogUtil.log(GuildRankingFragment.TAG, "onSuccess statusCode " + statusCode);
		String json = new String(response);
		LogUtil.log(GuildRankingFragment.TAG, "response " + json);
	    if(owner.isAdded()){
	    	List<AppBean> apps = GsonUtils.fromJson(json, GsonUtils.appBeanListType);
	    	if(!ListUtils.isNullOrEmpty(apps)){
	    		// The list is cleared and refilled rather than reassigned, because the fragment's
	    		// initViews reads this same field when its view is recreated.
	    		owner.recommendedApps.clear();
	    		ListUtils.addAllMoveToEnd(owner.recommendedApps, apps);
	    		owner.playingGames.setGames(owner.recommendedApps, 0, owner);
	    	}
	    }
	}
}
