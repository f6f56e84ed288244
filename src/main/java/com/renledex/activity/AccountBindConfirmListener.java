/*
 * Handles the confirm button of a dialog on the account detail screen. It shows the activity's
 * progress row with an in-progress status text. It then asks the activity to reserve the current
 * account for the saved user id and this device, and closes the dialog.
 */
package com.renledex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.renledex.R;
import com.renledex.util.AppUtils;

class AccountBindConfirmListener implements DialogInterface.OnClickListener {
	final AccountDetailActivity activity;

	AccountBindConfirmListener(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.getNumberProgressLayout.setVisibility(View.VISIBLE);
		activity.getNumberTip.setText(R.string.account_status_0_ing);

		SharedPreferences prefs = activity.getSharedPreferences(
				"renledex", Context.MODE_PRIVATE);
		String userId = prefs.getString("UUID", "");
		activity.reserveAccount(
				userId,
				activity.accountBase.getAccountId(),
				"false",
				AppUtils.getDeviceId(activity));
		dialog.dismiss();
	}
}
