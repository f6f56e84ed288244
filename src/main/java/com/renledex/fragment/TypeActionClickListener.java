/*
 * Download control: action 2 pauses and action 4 resumes the item through the owner's
 * downloadHelper, and any other action value does nothing.
 */
package com.renledex.fragment;

import android.view.View;

class TypeActionClickListener implements View.OnClickListener{

	final AppDetailFragment owner;
	private final int action;
	private final long itemId;

	TypeActionClickListener(AppDetailFragment o, int action, long itemId){
		owner = o;
		this.action = action;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		switch (action){
			case 2:
				owner.downloadHelper.pauseDownload(itemId);
				break;
			case 4:
				owner.downloadHelper.resumeDownload(itemId);
				break;
		}
	}
}
