/*
 * Handles the reply to the request for an account number on an AccountDetailView. Both callbacks
 * hide the owner's getNumberLayout. A result of 0 or 2 shows a status tip. A result of 1 fills in
 * the number, plus the password for account type 4, and swaps the get button for the copy and
 * activate buttons. A body that does not parse shows a network error tip, and any other result
 * code changes nothing more.
 */
package com.renledex.floatview;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastHelper;

import org.apache.http.Header;

/**
 * 康康有没有号；
 */
class AccountQueryHandler extends AsyncHttpResponseHandler {
	final AccountDetailView owner;

	AccountQueryHandler(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] arg2,
			Throwable arg3) {
		LogUtil.log("AccountDetailView", "onFailure statusCode " + statusCode);
		owner.getNumberLayout.setVisibility(View.GONE);
		owner.copyTip = ToastHelper.showToast(owner.context,
				R.string.network_error, owner.handler, 103);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log("AccountDetailView", "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		// the response may carry an account password, so only its size is logged
		LogUtil.log("AccountDetailView", "response length " + response.length());
		AccountResult ar = GsonUtils.fromJson(response, AccountResult.class);
		// This is hidden before the result is read, so the row that ConfirmClickListener made
		// visible goes away on every outcome, including a null parse.
		owner.getNumberLayout.setVisibility(View.GONE);

		if (ar != null) {
			switch (ar.getResult()) {
			case 0:
				owner.copyTip = ToastHelper.showToast(owner.context,
						R.string.account_status_1_0, owner.handler, 103);
				break;
			case 1:
				owner.copyPrimary = ar.getNumber();
				owner.accountNumberView.setText(owner.copyPrimary);
				// Only type 4 accounts take a password from this reply; for other types
				// copySecondary keeps whatever value it already had.
				if (owner.accountType == 4) {
					owner.copySecondary = ar.getPassword();
					owner.passwordView.setText(owner.copySecondary);
				}

				owner.getNumberButton.setVisibility(View.GONE);
				owner.copyButton.setVisibility(View.VISIBLE);
				owner.activateButton.setVisibility(View.VISIBLE);
				break;
			case 2:
				owner.copyTip = ToastHelper.showToast(owner.context,
						R.string.account_status_1_2, owner.handler, 103);
				break;
			}
		} else {
			owner.copyTip = ToastHelper.showToast(owner.context,
					R.string.network_error, owner.handler, 103);
		}
	}
}
