/*
 * Handles the server reply to an account-number request from AccountDetailActivity. The JSON body
 * is parsed into an AccountResult, the activity's progress layout is hidden, and the result code
 * decides what changes. Code 1 writes the number into the activity's fields and views, adds the
 * password for account type 4, and swaps the visible buttons.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

class AccountDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final AccountDetailActivity activity;

	AccountDetailHandler(AccountDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * A network or HTTP failure hides the progress layout, so the screen does not stay in a
	 * loading state, and shows the network-error toast.
	 */
	@Override
	public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
		LogUtil.log(AccountDetailActivity.TAG, "onFailure statusCode " + statusCode);
		activity.getNumberProgressLayout.setVisibility(View.GONE);
		activity.application.showToast(R.string.network_error);
	}

	@Override
	public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
		LogUtil.log(AccountDetailActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(responseBody);
		// A body that Gson cannot turn into an AccountResult gives null here, which the else
		// branch reports as a network error.
		AccountResult accountResult = GsonUtils.fromJson(responseString, AccountResult.class);
		activity.getNumberProgressLayout.setVisibility(View.GONE);
		// Result codes other than 0 and 1 change nothing apart from hiding the progress layout.
		if (accountResult != null)
			switch (accountResult.getResult()) {
				// Code 0 only shows a toast whose format string is filled with the server's time
				// value; the account views are left as they were.
				case 0 :
					String timeInfo = String.format(activity.getResources().getString(R.string.account_status_1_0), accountResult.getTime());
					Toast.makeText(activity, timeInfo, Toast.LENGTH_SHORT).show();
					break;
				case 1 :
					activity.accountNumber = accountResult.getNumber();
					activity.accountNumberText.setText(activity.accountNumber);
					// Only account type 4 takes a password from the reply; for other types
					// accountPassword keeps its previous value.
					if (activity.accountType == 4) {
						activity.accountPassword = accountResult.getPassword();
						activity.accountPasswordText.setText(activity.accountPassword);
					}
					activity.getAccountNumberButton.setVisibility(View.GONE);
					activity.copyAccountButton.setVisibility(View.VISIBLE);
					activity.continueTaoAccountButton.setVisibility(View.VISIBLE);
					break;
			}
		else
			activity.application.showToast(R.string.network_error);
	}

}
