/*
 * Receives the single-article reply requested by ArticlePagerFragment.loadNewsById, parses it as a
 * News and gives it to the fragment as a one-item list shown with showPage(0). HTTP failures and
 * unparseable replies end in a loading-failed toast.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class NewsByIdHandler extends AsyncHttpResponseHandler{

	final ArticlePagerFragment fragment;
	private final String newsId;

	NewsByIdHandler(ArticlePagerFragment f, String newsId){
		fragment = f;
		this.newsId  = newsId;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(ArticlePagerFragment.TAG, "onFailure statusCode " + statusCode);
		if (fragment.isAdded()) {
			ToastUtils.showToastRes(fragment.getActivity(), R.string.loading_fail);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(ArticlePagerFragment.TAG, "onSuccess statusCode " + statusCode);
		String content = new String(responseBody);
		LogUtil.log(ArticlePagerFragment.TAG, "response " + content);
		News news = GsonUtils.fromJson(content, News.class);
		// Nothing touches the fragment once it is detached, since getActivity would then return
		// null.
		if (fragment.isAdded()) {
			if (news != null) {
				// The id from the request is written onto the parsed item, so later collect and
				// comment actions have it whatever the reply body holds.
				news.setNewsId(newsId);
				// A new list replaces any earlier one, which is why showPage is called with
				// position 0.
				fragment.newsList = new ArrayList<News>();
				fragment.newsList.add(news);
				fragment.showPage(0);
			} else {
				ToastUtils.showToastRes(fragment.getActivity(), R.string.loading_fail);
			}
		}
	}
}
