/*
 * Article counterpart of the Appl loader. A page of News is appended to
 * FavouriteActivity.articleList, and articlePage advances only for a non-empty page. The spinner
 * and articleLoading are cleared when the request ends either way.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

class FavouriteNewsLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final FavouriteActivity activity;

	FavouriteNewsLoadHandler(FavouriteActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		// On failure the status is logged and the loading state is cleared so another page can
		// be requested.
		LogUtil.log(FavouriteActivity.TAG, "onFailure statusCode " + statusCode);
		activity.articleLoadingView.setVisibility(View.GONE);
		activity.articleLoading = false;
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FavouriteActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FavouriteActivity.TAG, "response " + responseString);
		// A body Gson cannot parse gives null, and it is treated the same as an empty array.
		List<News> newsList = (List<News>) GsonUtils.fromJson(responseString, GsonUtils.newsListType);
		if(!ListUtils.isNullOrEmpty(newsList)) {
			activity.articleList.addAll(newsList);
			activity.articleAdapter.notifyDataSetChanged();
			activity.articlePage++;
		}else
			ToastUtils.showToastRes(activity, R.string.load_none);
		// The spinner and the flag are reset last, after the list and the page counter have been
		// updated.
		activity.articleLoadingView.setVisibility(View.GONE);
		activity.articleLoading = false;
	}

}
