/*
 * Chat button in a friend's popup on FriendsActivity. It opens ChatActivity with the stored "uid",
 * the friend's uid as "fuid" and the friend's user name, then closes the popup.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.User;
import com.renledex.util.AndroidUtils;

class FriendChatClickListener implements View.OnClickListener {

	final FriendsActivity activity;

	private final User user;
	private final com.renledex.widget.ThemedDialog popup;

	FriendChatClickListener(FriendsActivity activity, User user, com.renledex.widget.ThemedDialog popup) {
		this.activity = activity;
		this.user = user;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		String uid = AndroidUtils.getRenledexString(activity, "uid");
		Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtra("uid", uid);
		intent.putExtra("fuid", user.getUid());
		intent.putExtra("friendUsername", user.getUserName());
		activity.startActivity(intent);
		// The popup is dismissed after startActivity, so the click still closes it once the chat
		// screen has been started.
		popup.dismiss();
	}

}
