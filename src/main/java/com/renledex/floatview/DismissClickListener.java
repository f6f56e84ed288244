/*
 * Dialog action that only closes the dialog and leaves the owning AccountDetailView unchanged.
 */
package com.renledex.floatview;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DismissClickListener implements OnClickListener {

	final AccountDetailView owner;

	DismissClickListener(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
