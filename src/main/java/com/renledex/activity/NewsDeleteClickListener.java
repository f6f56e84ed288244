/*
 * Confirm button of the article delete dialog. It posts the News id to the delete URL from Config
 * while a progress dialog is shown. NewsDeleteResponseHandler receives that dialog and removes the
 * article from the activity's list on success.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.config.Config;
import com.renledex.util.StringUtils;

class NewsDeleteClickListener implements View.OnClickListener {

	final FavouriteActivity activity;

	private final News news;
	private final com.renledex.widget.ThemedDialog popup;

	NewsDeleteClickListener(FavouriteActivity activity, News news, com.renledex.widget.ThemedDialog popup) {
		this.activity = activity;
		this.news = news;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// An article without an id is not sent, so the click does nothing and the delete dialog
		// stays open.
		if(StringUtils.isEmpty(news.getId())) return;
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.deleting));
		String url = Config.getDelNewsByIdUrl(activity);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("id", news.getId());
		com.renledex.util.HttpUtils.sendRequest(url, params, new NewsDeleteResponseHandler(this, news, progressDialog));
		// The delete popup is closed once the request is queued; the progress dialog stays open
		// until the response handler dismisses it.
		popup.dismiss();
	}

}
