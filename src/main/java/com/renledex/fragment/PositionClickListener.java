package com.renledex.fragment;

import android.view.View;

// Passes the stored position to the fragment's provider when clicked
class PositionClickListener implements View.OnClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AppDetailFragment2 owner;
	private final long position;
	
	/**
	 * Constructor
	 * 
	 * @param fragment The parent fragment that owns this listener
	 * @param position The position to pass on
	 */
	PositionClickListener(AppDetailFragment2 fragment, long position) {
		this.owner = fragment;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// Uses the position captured when the listener was built, not the state at click time.
		owner.appProvider.restartDownload(position);
	}
}
