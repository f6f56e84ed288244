/*
 * Negative-button listener for the clear-visitors dialog. Its onClick is empty, so pressing the
 * button only closes the dialog.
 */
package com.renledex.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final VisitorFragment fragment;

	CancelClickListener(VisitorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
