package com.renledex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renledex.R;

/**
 * Tells a user without a bound mobile number that joining needs one; confirm passes the button
 * to OnBindMobileClickListener.
 */
public class GuildTipDialog extends MessageDialog {
	private OnBindMobileClickListener bindListener;

	public GuildTipDialog(Context context, OnBindMobileClickListener bindListener) {
		super(context, context.getString(R.string.guild_bind_mobile_message), R.string.bind_mobile, true);
		this.bindListener = bindListener;
	}

	@Override
	void onConfirm(View v) {
		if (bindListener != null) {
			bindListener.onBindMobileClick(v);
		}
	}
}
