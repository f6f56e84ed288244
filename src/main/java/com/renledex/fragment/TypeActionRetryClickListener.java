/*
 * Download removal button: action 2 pauses the item and then has the owner delete it, action 4
 * only deletes it, and other action values are ignored.
 */
package com.renledex.fragment;

import android.view.View;

class TypeActionRetryClickListener implements View.OnClickListener {

	final AppDetailFragment owner;
	private final int action;
	private final long itemId;

	TypeActionRetryClickListener(AppDetailFragment o, int action, long itemId){
		owner = o;
		this.action = action;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		switch (action){
			case 2:
				owner.downloadHelper.pauseDownload(itemId);
				owner.deleteDownload(itemId);
				break;
			case 4:
				//Download deleted only
				owner.deleteDownload(itemId);
				break;
		}
	}
}
