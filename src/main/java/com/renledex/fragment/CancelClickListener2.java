package com.renledex.fragment;

import android.view.View;

import com.renledex.widget.ThemedDialog;

// Handles the cancel button in the delete dialog
class CancelClickListener2 implements View.OnClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AccountYudingFragment owner;
	private final ThemedDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param owner The parent fragment that owns this listener
	 * @param dialog The dialog containing the cancel button
	 */
	CancelClickListener2(AccountYudingFragment owner, ThemedDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Closes the dialog only; no subscription data is changed.
		dialog.dismiss();
	}
}
