package com.renledex.fragment;

import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.widget.ThemedDialog;

// Handles the delete button click in the dialog
class DeleteClickListener implements View.OnClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AccountYudingFragment owner;
	private final Appl appl;
	private final ThemedDialog dialog;
	
	/**
	 * Constructor
	 * 
	 * @param owner The parent fragment that owns this listener
	 * @param appl The app to be deleted
	 * @param dialog The dialog containing the delete button
	 */
	DeleteClickListener(AccountYudingFragment owner, Appl appl, ThemedDialog dialog) {
		this.owner = owner; 
		this.appl = appl;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Unsubscribes this app and closes the dialog in one step, both inside unsubscribe.
		owner.unsubscribe(appl, dialog);
	}
}
