/*
 * Toggles one user in RecommendFriendActivity's selectedUsers when the avatar is tapped, tinting
 * the avatar green when the user is added and setting color -1 when the user is removed.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.User;

class UserSelectClickListener implements android.view.View.OnClickListener {

    final RecommendFriendAdapter adapter;
    private final User user;
    private final UserViewHolder holder;

    UserSelectClickListener( RecommendFriendAdapter recommendFriendAdapter, User user1,
        UserViewHolder userViewHolder ) {
        adapter = recommendFriendAdapter;
        user = user1;
        holder = userViewHolder;
    }

    public void onClick( View view ) {
        // Membership is decided by the collection's contains, so selection relies on User's
        // equals, and two equal users count as one selection.
        if ( adapter.activity.selectedUsers.contains( user ) ) {
            adapter.activity.selectedUsers.remove( user );
            holder.avatarView.setColor( -1 );
        } else {
            adapter.activity.selectedUsers.add( user );
            holder.avatarView.setColor( adapter.activity.getResources( ).getColor( R.color.green ) );
        }
    }
}
