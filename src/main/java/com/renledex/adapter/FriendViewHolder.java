/*
 * Caches one friend row's avatar, name, bio and action button views; getView stores it as the
 * row's tag.
 */
package com.renledex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView signView;
    Button sendButton;
    final FriendListAdapter owner;

    FriendViewHolder(FriendListAdapter owner) {
        this.owner = owner;
    }
}
