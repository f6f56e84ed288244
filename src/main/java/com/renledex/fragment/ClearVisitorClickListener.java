/*
 * Positive-button listener for the clear-visitors dialog. It passes the press on to
 * VisitorFragment.clearVisitors, which sends the clear request.
 */
package com.renledex.fragment;

import android.content.DialogInterface;

class ClearVisitorClickListener implements DialogInterface.OnClickListener {
	final VisitorFragment fragment;

	ClearVisitorClickListener(VisitorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.clearVisitors();
	}
}
