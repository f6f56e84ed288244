/*
 * Confirm action of a dialog for an AccountDetailView. It shows the number row with the
 * account_status_0_ing text, calls owner.requestReserve with the stored UUID, the account id,
 * "false" and the device id, then closes the dialog.
 */
package com.renledex.floatview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.view.View;

import com.renledex.R;
import com.renledex.util.AppUtils;

class ConfirmClickListener implements OnClickListener {
	final AccountDetailView owner;

	ConfirmClickListener(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.getNumberLayout.setVisibility(View.VISIBLE);
		owner.getNumberTip
				.setText(R.string.account_status_0_ing);

		SharedPreferences sp = owner.context
				.getSharedPreferences("renledex", Context.MODE_PRIVATE);
		// An empty string is sent when no UUID was ever saved.
		String uuid = sp.getString("UUID", "");
		owner.requestReserve(uuid, owner.account.getAccountId(), "false",
				AppUtils.getDeviceId(owner.context));
		dialog.dismiss();
	}
}
