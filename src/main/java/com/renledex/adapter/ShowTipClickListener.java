/*
 * Shows a TipDialog over the member list activity when the manager section's tip button is tapped.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.ui.dialog.TipDialog;

class ShowTipClickListener implements View.OnClickListener {
	final GuildMemberListAdapter adapter;

	ShowTipClickListener(GuildMemberListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		TipDialog dialog = new TipDialog(adapter.activity);
		dialog.show();
	}
}
