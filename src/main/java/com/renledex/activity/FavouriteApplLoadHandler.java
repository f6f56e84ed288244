/*
 * Appends one page of Appl favourites to FavouriteActivity.gameList and updates paging and loading
 * state. gamePage advances only when a non-empty page arrives. After an empty or failed reply the
 * page number is unchanged, so the same page is requested next. gameLoading and the spinner are
 * cleared at the end of both callbacks.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

class FavouriteApplLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FavouriteActivity activity;

	FavouriteApplLoadHandler(FavouriteActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		// On failure the status is logged and the loading state is cleared.
		LogUtil.log(FavouriteActivity.TAG, "onFailure statusCode " + statusCode);
		activity.gameLoadingView.setVisibility(View.GONE);
		activity.gameLoading = false;

	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FavouriteActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FavouriteActivity.TAG, "response " + responseString);
		// The unchecked cast relies on GsonUtils.applListType describing a list of Appl; a null
		// parse and an empty list take the same branch.
		List<Appl> applList = (List<Appl>) GsonUtils.fromJson(responseString, GsonUtils.applListType);
		if(!ListUtils.isNullOrEmpty(applList)) {
			activity.gameList.addAll(applList);
			activity.favouriteAdapter.notifyDataSetChanged();
			activity.gamePage++;
		}else if(activity.gamePage != 1) {
			ToastUtils.showToastRes(activity.getBaseContext(), R.string.load_none);
		}
		// emptyView is shared by both tabs, so it is updated here only while the Appl tab, page 1,
		// is on screen; FavouriteTabChangeListener handles tab switches.
		if (activity.viewPager.getCurrentItem() == 1) {
			if(activity.gameList == null || activity.gameList.isEmpty()) activity.emptyView.setVisibility(View.VISIBLE);
			else activity.emptyView.setVisibility(View.INVISIBLE);
		}

		activity.gameLoadingView.setVisibility(View.GONE);
		activity.gameLoading = false;
	}

}
