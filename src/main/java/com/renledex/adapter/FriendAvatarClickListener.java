/*
 * Opens UserCenterActivity for the tapped user from the adapter's context. It passes the user's
 * uid, user name and avatar value as the extras "uid", "username" and "avatar".
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.User;

class FriendAvatarClickListener implements View.OnClickListener {
    final FriendListAdapter owner;
    private final User user;

    FriendAvatarClickListener(FriendListAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(owner.context, UserCenterActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.putExtra("username", user.getUserName());
        intent.putExtra("avatar", user.getAvatar());
        owner.context.startActivity(intent);
    }
}
