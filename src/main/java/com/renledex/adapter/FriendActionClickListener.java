/*
 * Routes a tap on a friend row's button. When the adapter shows friend actions and the user is
 * already a friend, it asks to confirm removal; in every other case it starts adding the friend.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.User;

class FriendActionClickListener implements View.OnClickListener {
    final FriendListAdapter owner;
    private final User user;

    FriendActionClickListener(FriendListAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (owner.showFriendAction) {
            if (user.getIsFriend() == 1) {// 如果是好友，按钮为取消好友
                owner.confirmDeleteFriend(user);
            } else {
                owner.addFriend(user);
            }
        } else {
            owner.addFriend(user);
        }
    }
}
