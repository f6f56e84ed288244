/*
 * Click handler for the add-friend dialog's add button. On click it reads the note typed into the
 * text field and sends the request through AddFriendHelper.sendAddFriendRequest with the stored
 * uid and fuid.
 */
package com.renledex.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.renledex.widget.ThemedDialog;

class AddFriendClickListener implements View.OnClickListener {
	
	private final EditText contentEditText;
	
	private final Context context;
	
	private final String uid;
	
	private final String fuid;
	
	private final ThemedDialog dialog;

	AddFriendClickListener(EditText contentEditText, Context context, String uid, String fuid, ThemedDialog dialog) {
		this.contentEditText = contentEditText;
		this.context = context;
		this.uid = uid;
		this.fuid = fuid;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String note = contentEditText.getText().toString();

		AddFriendHelper.sendAddFriendRequest(context, uid, fuid, note);

		// Dismissal comes after the send call, so this dialog closes while the request's own
		// progress dialog is showing.
		dialog.dismiss();
	}
	
}
