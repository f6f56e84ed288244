/*
 * Handles the HTTP reply to an account number request on the account detail screen. Both callbacks
 * first hide the progress row. A successful body is parsed from JSON into an AccountResult, and
 * its result code picks what the screen shows; a transport failure or an unparseable body shows a
 * network error toast instead. On code 1 the number is stored in the activity and shown, along
 * with the password for account type 4. The get-number button is then swapped for the copy and
 * activate buttons.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class AccountDetailLoadHandler2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AccountDetailActivity activity;

	AccountDetailLoadHandler2(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LogUtil.log(AccountDetailActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(response);
		// The body can carry the account password, so only its length is logged.
		LogUtil.log(AccountDetailActivity.TAG, "response length " + responseString.length());
		AccountResult accountResult = GsonUtils.fromJson(
				responseString, AccountResult.class);
		activity.getNumberProgressLayout.setVisibility(View.GONE);

		if (accountResult != null) {
			// Codes other than 0, 1 and 2 fall through to default and leave the screen unchanged
			// apart from the hidden progress row.
			switch (accountResult.getResult()) {
			case 0:
				// The server's own message is preferred, and the fixed string is used only when
				// that message is empty.
				String msg = accountResult.getMsg();
				if (StringUtils.isEmpty(msg)) {
					activity.application.showToast(R.string.account_status_1_0);
				} else {
					ToastUtils.showToastText(activity, msg);
				}
				break;
			case 1:
				activity.accountNumber = accountResult.getNumber();
				activity.accountNumberText.setText(activity.accountNumber);
				if (activity.accountType == 4) {
					activity.accountPassword = accountResult.getPassword();
					activity.accountPasswordText
							.setText(activity.accountPassword);
				}

				activity.getAccountNumberButton.setVisibility(View.GONE);
				activity.copyAccountButton.setVisibility(View.VISIBLE);
				activity.activateAccountButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				activity.application.showToast(R.string.account_status_1_2);
				break;
			default:
				break;
			}
		} else {
			activity.application.showToast(R.string.network_error);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		LogUtil.log(AccountDetailActivity.TAG, "onFailure statusCode " + statusCode);
		activity.getNumberProgressLayout.setVisibility(View.GONE);
		activity.application.showToast(R.string.network_error);
	}

}
