/*
 * Handles the server reply to a chat message delete request. When the body parses into a ResultM
 * with status 1, the message is removed from the activity's list and the adapter is refreshed. Any
 * other status, an unparseable body or a transport failure only shows a failure toast. Every path
 * closes the progress dialog opened by the click listener, checking isShowing first.
 */
package com.renledex.activity;

import android.app.ProgressDialog;

import com.renledex.R;
import com.renledex.bean.LetterMsg;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class DeleteMessageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * The chat activity is reached through this listener's activity field.
	 */
	final DeleteMessageClickListener outer;
	private final LetterMsg message;
	private final ProgressDialog progressDialog;

	DeleteMessageResponseHandler(DeleteMessageClickListener outer,
			LetterMsg message, ProgressDialog progressDialog) {
		this.outer = outer;
		this.message = message;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LogUtil.log(ChatActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(response);
		LogUtil.log(ChatActivity.TAG, "response " + responseString);
		ResultM resultObject = GsonUtils.fromJson(responseString,
				ResultM.class);

		if (null != resultObject) {
			if (resultObject.getStatus() == 1) {
				ToastUtils.showToastRes(outer.activity,
						R.string.delete_success);
				// List.remove(Object) drops the first element equal to this message, and it runs
				// before notifyDataSetChanged so the redraw sees the shorter list.
				outer.activity.messages.remove(message);
				outer.activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToastRes(outer.activity,
						R.string.delete_fail);
			}

		} else {
			ToastUtils.showToastRes(outer.activity,
					R.string.delete_fail);
		}

		// Dismissed here whether or not the body parses into a ResultM.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		LogUtil.log(ChatActivity.TAG, "onFailure statusCode " + statusCode);
		ToastUtils.showToastRes(outer.activity, R.string.delete_fail);
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
