/*
 * Caches every view of one trend row so TrendAdapter.getView can rebind a recycled row without
 * findViewById; the game and friend layouts are shown or hidden by trend type.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class TrendViewHolder {
    final TrendAdapter adapter;

    ImageView avatar;

    TextView username, date, action, doAction, comment;

    View gameLayout, friendLayout;

    ImageView picImage;
    TextView name, info;
    Button gameButton;

    ImageView friendPic;
    TextView friendName;
    Button addFriendButton;

    TrendViewHolder(TrendAdapter adapter) {
        this.adapter = adapter;
    }
}
