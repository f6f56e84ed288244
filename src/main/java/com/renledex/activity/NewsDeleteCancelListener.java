/*
 * Cancel button of the article delete dialog on FavouriteActivity; clicking it closes the dialog
 * and sends no request.
 */
package com.renledex.activity;

import android.view.View;

class NewsDeleteCancelListener implements View.OnClickListener {

	final FavouriteActivity activity;

	private final com.renledex.widget.ThemedDialog popup;

	NewsDeleteCancelListener(FavouriteActivity activity, com.renledex.widget.ThemedDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
