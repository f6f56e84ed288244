/*
 * Handles an AccountResult reply for an AccountDetailView, with the same failure and parse
 * handling as AccountQueryHandler. A result of 0 shows a plain Toast built from the
 * account_status_1_0 text and the returned time. A result of 1 fills in the number, plus the
 * password for account type 4, and shows the copy and continue buttons. Other codes change nothing
 * beyond hiding getNumberLayout.
 */
package com.renledex.floatview;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastHelper;

import org.apache.http.Header;

class AccountTimeHandler extends AsyncHttpResponseHandler {

	final AccountDetailView owner;

	AccountTimeHandler(AccountDetailView avView) {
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
		owner.getNumberLayout.setVisibility(View.GONE);

		if (ar != null) {
			switch (ar.getResult()) {
			case 0:
				// String.format puts the returned time into the resource text; because a plain
				// Toast is used, copyTip is not set on this path.
				String t = String.format(owner.getResources()
						.getString(R.string.account_status_1_0), ar.getTime());
				Toast.makeText(owner.context, t, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				owner.copyPrimary = ar.getNumber();
				owner.accountNumberView.setText(owner.copyPrimary);
				if (owner.accountType == 4) {
					owner.copySecondary = ar.getPassword();
					owner.passwordView.setText(owner.copySecondary);
				}
				owner.getNumberButton.setVisibility(View.GONE);
				owner.copyButton.setVisibility(View.VISIBLE);
				// This reply reveals continueButton, where AccountQueryHandler shows
				// activateButton.
				owner.continueButton.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			owner.copyTip = ToastHelper.showToast(owner.context,
					R.string.network_error, owner.handler, 103);
		}
	}

}
