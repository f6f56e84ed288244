package com.renledex.fragment;

import android.view.View;

import com.renledex.util.AppUtils;

// Installs the given package file when clicked
class ClipboardClickListener implements View.OnClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AppDetailFragment2 owner;
	private final String text;
	
	/**
	 * Constructor
	 * 
	 * @param fragment The parent fragment that owns this listener
	 * @param text The value passed to the installer
	 */
	ClipboardClickListener(AppDetailFragment2 fragment, String text) {
		this.owner = fragment;
		this.text = text;
	}
	
	@Override
	public void onClick(View v) {
		// The stored text is passed to installApk unchanged on every click.
		AppUtils.installApk(owner.activity, text);
	}
}
