/*
 * Click handler that closes the chat popup it was built with and does nothing else.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.widget.ThemedDialog;

class PopupCancelListener implements View.OnClickListener {
	final ChatActivity activity;
	private final ThemedDialog popup;

	PopupCancelListener(ChatActivity activity, ThemedDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
