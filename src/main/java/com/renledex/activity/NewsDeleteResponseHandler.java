/*
 * Finishes an article delete started by NewsDeleteClickListener. The reply is parsed as ResultM,
 * and status 1 removes the News from FavouriteActivity.articleList and refreshes articleAdapter.
 * Any other status shows a delete-failed toast. In every case the progress dialog opened by the
 * click listener is dismissed here.
 */
package com.renledex.activity;

import android.app.ProgressDialog;

import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

class NewsDeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	/**
	 * The click listener is kept to reach its activity, which supplies the context for toasts, the
	 * list and the adapter.
	 */
	final NewsDeleteClickListener deleteClickListener;

	private final News news;

	private final ProgressDialog progressDialog;

	NewsDeleteResponseHandler(NewsDeleteClickListener deleteClickListener, News news, ProgressDialog progressDialog) {
		this.deleteClickListener = deleteClickListener;
		this.news = news;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		LogUtil.log(FavouriteActivity.TAG, "onFailure statusCode " + statusCode);
		// A failure shows no toast and only closes the progress dialog; the isShowing check skips
		// a dialog that is already gone.
		if(progressDialog.isShowing())progressDialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(FavouriteActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(FavouriteActivity.TAG, "response " + responseString);
		ResultM result = GsonUtils.fromJson(responseString, ResultM.class);
		// A null parse, from a body that is not valid ResultM JSON, shows no toast and only closes
		// the dialog.
		if(result != null) {
			if (result.getStatus() == 1) {
				ToastUtils.showToastRes(deleteClickListener.activity, R.string.delete_success);
				// List.remove matches by equals, so the News given to this handler must equal an
				// entry in articleList for the row to disappear.
				deleteClickListener.activity.articleList.remove(news);
				deleteClickListener.activity.articleAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToastRes(deleteClickListener.activity, R.string.delete_fail);
			}
		}
		if(progressDialog.isShowing())progressDialog.dismiss();
	}

}
