/*
 * Dialog button handler for the account detail screen that only dismisses the clicked dialog.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final AccountDetailActivity activity;

	DismissDialogListener2(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
