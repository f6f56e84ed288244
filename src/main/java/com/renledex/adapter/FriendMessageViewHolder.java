/*
 * Caches the five views of one friend-message row, so getView can rebind a recycled row without
 * looking them up again.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 朋友消息列表项 View Holder
 */
final class FriendMessageViewHolder {
    public ImageView avatar;
    public TextView username;
    public ImageView gender;
    public TextView type;
    public TextView note;
    final FriendMessageAdapter adapter;

    FriendMessageViewHolder(FriendMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
