/*
 * Button on GuideActivity that ends the guide by calling the activity's finishGuide; nothing else
 * is changed.
 */
package com.renledex.activity;

import android.view.View;

class GuideButtonClickListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideButtonClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishGuide();
	}
}
