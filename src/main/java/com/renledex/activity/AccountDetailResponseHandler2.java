/*
 * Handles the server's reply to a reserve or cancel-reserve request from the account detail
 * screen. It hides that screen's progress layout whether the request succeeds or fails. On success
 * the body is parsed as AccountResult. A result of 0 shows a reserve error. A result of 1
 * broadcasts "update_reserve" with the account id and the current reserve status, then flips the
 * button text and the activity's accountReserveStatus flag. Any other result value only hides the
 * progress layout.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

class AccountDetailResponseHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AccountDetailActivity activity;

	AccountDetailResponseHandler2(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log(AccountDetailActivity.TAG, "onFailure statusCode " + statusCode);
		activity.getNumberProgressLayout.setVisibility(View.GONE);
		activity.application.showToast(R.string.network_error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(AccountDetailActivity.TAG, "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.log(AccountDetailActivity.TAG, "response " + response);
		AccountResult result = GsonUtils.fromJson(response, AccountResult.class);
		activity.getNumberProgressLayout.setVisibility(View.GONE);
		// A body that parses to null is reported as a network error.
		if (result != null) {
			switch (result.getResult()) {
			case 0:
				activity.application.showToast(R.string.reserve_error);
				break;
			case 1:
				Intent intent = new Intent("update_reserve");
				intent.putExtra("accountId", activity.accountBase.getAccountId());
				// This extra is added before the flag is flipped below, so receivers get the
				// status as it was before this request.
				intent.putExtra("accountReserveStatus", activity.accountReserveStatus);
				activity.sendBroadcast(intent);
				if (activity.accountReserveStatus) {
					activity.getAccountNumberButton.setText(R.string.account_status_0);
					activity.accountReserveStatus = false;
				} else {
					activity.getAccountNumberButton.setText(R.string.cancel_reserve);
					activity.accountReserveStatus = true;
				}
				break;
			}
		} else {
			activity.application.showToast(R.string.network_error);
		}
	}
}
