/*
 * Built on MessageDialog with cancel shown; with a null listener, confirm only closes the dialog,
 * because MessageDialog dismisses after onConfirm in either case.
 */
package com.renledex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renledex.R;

/**
 * Asks before leaving the guild; confirm passes the button to OnDialogClickListener.
 */
public class QuitGuildDialog extends MessageDialog {
	private OnDialogClickListener dialogListener;

	public QuitGuildDialog(Context context, OnDialogClickListener dialogListener) {
		super(context, context.getString(R.string.quit_guild_message), R.string.confirm, true);
		this.dialogListener = dialogListener;
	}

	@Override
	void onConfirm(View v) {
		if (dialogListener != null) {
			dialogListener.onDialogClick(v);
		}
	}
}
