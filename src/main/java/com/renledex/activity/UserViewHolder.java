/*
 * Caches the avatar and name views of one recommend-list row; it is stored as the row view's tag,
 * so a recycled row skips findViewById.
 */
package com.renledex.activity;

import android.widget.TextView;

import com.renledex.widget.MyImageView;

class UserViewHolder {

    final RecommendFriendAdapter adapter;
    MyImageView avatarView;
    TextView nameView;

    UserViewHolder( RecommendFriendAdapter recommendFriendAdapter ) {
        adapter = recommendFriendAdapter;
    }
}
