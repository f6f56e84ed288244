package com.renledex.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.UserM2;

/**
 * Asks before removing a member from the guild; confirm hands the member to OnUserSelectListener.
 */
public class MemberMenuDialog extends MessageDialog {
	private OnUserSelectListener userListener;
	private UserM2 user;

	public MemberMenuDialog(Context context, OnUserSelectListener userListener, UserM2 user) {
		super(context, context.getString(R.string.remove_member_message, user.getUsername()), R.string.confirm,
				true);
		this.userListener = userListener;
		this.user = user;
	}

	@Override
	void onConfirm(View v) {
		if (userListener != null) {
			userListener.onUserSelected(user);
		}
	}
}
