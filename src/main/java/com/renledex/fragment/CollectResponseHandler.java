/*
 * Handles the reply to a collect request for one article. It decodes the JSON into a ResultM and
 * shows a toast chosen by its status.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class CollectResponseHandler extends AsyncHttpResponseHandler{

	final ArticlePagerFragment fragment;
	private final News news;

	CollectResponseHandler(ArticlePagerFragment fragment, News news){
		this.fragment = fragment;
		this.news = news;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(ArticlePagerFragment.TAG, "onFailure statusCode " + statusCode);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(ArticlePagerFragment.TAG, "onSuccess statusCode " + statusCode);
		String content = new String(responseBody);
		LogUtil.log(ArticlePagerFragment.TAG, "response " + content);
		ResultM m = GsonUtils.fromJson(content, ResultM.class);
		// Replies that arrive after the fragment is detached, or that fail to parse, are dropped
		// without a toast; HTTP-level failures above are only logged.
		if (fragment.isAdded() && m != null) {
			switch (m.getStatus()) {
				// Statuses 1 and 2 both set isCollect to 1 on the same News object that sits in
				// the fragment's list, so the next tap on the button opens favourites; any other
				// status leaves it unchanged.
				case 1:
					ToastUtils.showToastRes(fragment.getActivity(), R.string.collect_success);
					news.setIsCollect(1);
					break;
				case 2:
					ToastUtils.showToastRes(fragment.getActivity(), R.string.collect_have);
					news.setIsCollect(1);
					break;
				default:
					ToastUtils.showToastRes(fragment.getActivity(), R.string.collect_fail);
				}
		}
	}
}
