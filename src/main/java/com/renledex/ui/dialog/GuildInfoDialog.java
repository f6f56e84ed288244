package com.renledex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renledex.R;

/**
 * Asks the president before dissolving the guild, naming how many members, games and gift bags
 * go with it; confirm calls OnActionListener.
 */
public class GuildInfoDialog extends MessageDialog {
	private OnActionListener actionListener;

	public GuildInfoDialog(Context context, OnActionListener actionListener, String memberCount, String gameCount,
			String giftCount) {
		super(context, context.getString(R.string.dissolve_guild_message, memberCount, gameCount, giftCount),
				R.string.dismiss_guild, true);
		this.actionListener = actionListener;
	}

	@Override
	void onConfirm(View v) {
		if (actionListener != null) {
			actionListener.onAction();
		}
	}
}
