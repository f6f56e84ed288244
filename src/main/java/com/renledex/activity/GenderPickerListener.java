/*
 * Gender picker callback for EditUserActivity. It sets the label text from the chosen index and
 * stores the index as the view's tag string.
 */
package com.renledex.activity;

import android.content.DialogInterface;

import com.renledex.R;

class GenderPickerListener implements DialogInterface.OnClickListener {

	final EditUserActivity activity;

	GenderPickerListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 means secret, 1 means boy, and any other index means girl; for example, which 2
		// shows girl and sets the tag to "2".
		if (which == 0) {
			activity.sexTextView.setText(R.string.secret);
		} else if (which == 1) {
			activity.sexTextView.setText(R.string.boy);
		} else
			activity.sexTextView.setText(R.string.girl);
		activity.sexTextView.setTag(which + "");
		dialog.dismiss();
	}

}
