/*
 * Opens UserCenterActivity for the row's user when the avatar is tapped. The user's id is passed
 * as the "uid" string extra, and the activity is started from the adapter's context.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;

/**
 * 点击头像的，跳到个人中心
 */
class UserCenterClickListener2 implements View.OnClickListener {
    private final String userId;
    final FriendMessageAdapter adapter;

    UserCenterClickListener2(FriendMessageAdapter adapter, String uid) {
        this.adapter = adapter;
        this.userId = uid;
    }

    @Override
    public void onClick(View v) {
        Intent userCenterIntent = new Intent(adapter.context, UserCenterActivity.class);
        userCenterIntent.putExtra("uid", userId);
        adapter.context.startActivity(userCenterIntent);

    }
}
