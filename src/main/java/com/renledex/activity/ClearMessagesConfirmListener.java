/*
 * Positive button of the clear-messages dialog in FriendMessageActivity; clicking it calls the
 * activity's clearMessages with no checks of its own.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class ClearMessagesConfirmListener implements DialogInterface.OnClickListener {

	final FriendMessageActivity activity;

	ClearMessagesConfirmListener(FriendMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.clearMessages();
	}

}
