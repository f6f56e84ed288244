/*
 * Cancel button of the friend popup on FriendsActivity; it closes the popup and does nothing else.
 */
package com.renledex.activity;

import android.view.View;

class FriendsCancelListener implements View.OnClickListener {

	final FriendsActivity activity;

	private final com.renledex.widget.ThemedDialog popup;

	FriendsCancelListener(FriendsActivity activity, com.renledex.widget.ThemedDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
