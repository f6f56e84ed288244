/*
 * Click handler that passes its stored text, together with the owner's activity, to
 * AppUtils.installApk.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.util.AppUtils;

class ShareClickListener implements View.OnClickListener{

	final AppDetailFragment owner;
	private final String text;

	ShareClickListener(AppDetailFragment o, String text){
		owner = o;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		AppUtils.installApk(owner.activity, text);
	}
}
