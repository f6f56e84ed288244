/*
 * Dialog button handler whose only action is dismissing the dialog that was clicked.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final AccountDetailActivity activity;

	CancelDialogListener(AccountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
