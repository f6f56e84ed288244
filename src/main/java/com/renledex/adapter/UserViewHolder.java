/*
 * Caches one user row's clickable container and its avatar, name, gender and bio views for reuse.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {
    public View userView;
    public ImageView avatarView;
    public TextView usernameView;
    public ImageView genderView;
    public TextView bioView;

    final UserListAdapter owner;
    UserViewHolder(UserListAdapter owner) {
        this.owner = owner;
    }
}
