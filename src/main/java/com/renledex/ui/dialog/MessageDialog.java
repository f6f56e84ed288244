/*
 * Base class of the guild message dialogs. Each subclass passes a message and a string resource
 * for the confirm label and implements onConfirm. These values are stored at construction and
 * applied to the shared layout only in onCreate, so they take effect when the dialog is first
 * shown.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.R;

/**
 * Titled message with cancel and confirm; confirm calls onConfirm, then closes the dialog.
 * Without cancel only the confirm button shows.
 */
abstract class MessageDialog extends AlertDialog implements View.OnClickListener {
	private final CharSequence message;
	private final int confirmText;
	private final boolean withCancel;

	MessageDialog(Context context, CharSequence message, int confirmText, boolean withCancel) {
		super(context);
		this.message = message;
		this.confirmText = confirmText;
		this.withCancel = withCancel;
	}

	abstract void onConfirm(View v);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;

			case R.id.tv_confirm:
				// onConfirm runs before dismiss, so the subclass listener acts while the dialog is
				// still showing.
				onConfirm(v);
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guild_message);

		((TextView) findViewById(R.id.tv_message)).setText(message);
		TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
		// confirmText is a string resource id, so setText(int) looks up the label.
		confirmView.setText(confirmText);
		confirmView.setOnClickListener(this);
		View cancelView = findViewById(R.id.tv_cancel);
		cancelView.setVisibility(withCancel ? View.VISIBLE : View.GONE);
		cancelView.setOnClickListener(this);
	}
}
