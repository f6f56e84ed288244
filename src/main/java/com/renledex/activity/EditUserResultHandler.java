/*
 * Completes a profile update for EditUserActivity. The reply is parsed as ResultM, and a result
 * string of "1" hands the edited userDetails and the avatar URL given at construction back to the
 * caller. The activity then finishes with RESULT_OK. Any other reply keeps the user on the screen
 * with an update-failed toast.
 */
package com.renledex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

class EditUserResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final EditUserActivity activity;
	private final ProgressDialog progressDialog;
	/**
	 * Avatar URL for this update, supplied by the caller and returned in the result intent under
	 * "avatar".
	 */
	private final String avatarUrl;

	EditUserResultHandler(EditUserActivity activity, ProgressDialog progressDialog, String avatarUrl) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		LogUtil.log(EditUserActivity.TAG, "onFailure statusCode " + statusCode);
		// A failure only closes the progress dialog; no toast is shown.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(EditUserActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		LogUtil.log(EditUserActivity.TAG, "response " + responseString);
		ResultM result = GsonUtils.fromJson(responseString, ResultM.class);
		// The dialog is dismissed before the toast and before finish, so it is not left open over
		// a finishing activity.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The result is compared as the string "1"; a null parse or any other value counts as a
		// failed update.
		if (result != null && "1".equals(result.getResult())) {
			ToastUtils.showToastRes(activity, R.string.update_success);
			AndroidUtils.getRenledexString(activity, "avatar");
			Intent intent = new Intent();
			intent.putExtra("userDetails", activity.userDetails);
			intent.putExtra("avatar", avatarUrl);
			// setResult is called before finish so that the intent is delivered to the caller's
			// onActivityResult.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			ToastUtils.showToastRes(activity, R.string.update_fail);
		}
	}

}
