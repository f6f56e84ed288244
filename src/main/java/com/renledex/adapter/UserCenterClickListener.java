/*
 * Opens UserCenterActivity from the adapter's context with only the tapped user's uid as the "uid"
 * extra. Unlike FriendAvatarClickListener, it passes no name or avatar.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;

class UserCenterClickListener implements View.OnClickListener {
    private final String uid;
    final UserListAdapter owner;

    UserCenterClickListener(UserListAdapter owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, UserCenterActivity.class);
        intent.putExtra("uid", uid);
        owner.context.startActivity(intent);
    }
}
