/*
 * Click listener that only dismisses the ThemedDialog it was given, serving as a dialog's cancel
 * button.
 */
package com.renledex.util;

import android.view.View;

import com.renledex.widget.ThemedDialog;

class DismissDialogListener implements View.OnClickListener {
	
	private final ThemedDialog dialog;

	DismissDialogListener(ThemedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
