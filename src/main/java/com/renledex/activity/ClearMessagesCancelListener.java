/*
 * Negative button of the clear-messages dialog in FriendMessageActivity; it does nothing, so the
 * messages are kept.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class ClearMessagesCancelListener implements DialogInterface.OnClickListener {

	final FriendMessageActivity activity;

	ClearMessagesCancelListener(FriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}

}
