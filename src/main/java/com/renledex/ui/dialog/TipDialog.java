package com.renledex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renledex.R;

/**
 * Explains what a member's activity points are; its only button closes it.
 */
public class TipDialog extends MessageDialog {

	public TipDialog(Context context) {
		super(context, context.getString(R.string.guild_activity_tip_message), R.string.confirm, false);
	}

	@Override
	void onConfirm(View v) {
		// Only closes, which MessageDialog does after this call.
	}
}
