/*
 * List adapter for RecommendFriendActivity's grid of suggested users, showing each user's name and
 * avatar. Rows reuse a UserViewHolder stored as the view tag, and every avatar gets a
 * UserSelectClickListener that toggles that user in the activity's selectedUsers. Avatars load
 * through the Universal Image Loader singleton with one shared set of display options.
 */
package com.renledex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.User;
import com.renledex.widget.MyImageView;

import java.util.List;

class RecommendFriendAdapter extends BaseAdapter {

    final RecommendFriendActivity activity;
    DisplayImageOptions imageOptions;
    List<User> users;
    Context context;

    public RecommendFriendAdapter( RecommendFriendActivity recommendFriendActivity, Context context1,
        List list ) {
        activity = recommendFriendActivity;
        initImageOptions( );
        users = list;
        context = context1;
    }

    private void initImageOptions( ) {
        // The same avatar drawable is shown while loading, for an empty URI and on failure; images
        // are cached both in memory and on disk.
        imageOptions =
                ( new DisplayImageOptions.Builder( )).showImageOnLoading( R.drawable.avatar ).showImageForEmptyUri( R.drawable.avatar ).showImageOnFail( R.drawable.avatar )
                        .cacheInMemory(true).cacheOnDisk(true).build();
    }

    public int getCount( ) {
        return users.size( );
    }

    public Object getItem( int i ) {
        return users.get( i );
    }

    public long getItemId( int i ) {
        // The position serves as the item id, so an id stays stable only while the list is
        // unchanged.
        return i;
    }

    public View getView( int i, View view, ViewGroup viewgroup ) {
        UserViewHolder userViewHolder;
        if ( view == null ) {
            userViewHolder = new UserViewHolder( this );
            // The row is inflated without a parent, so layout parameters on the row's root element
            // are not applied from a parent.
            view = LayoutInflater.from( context ).inflate( R.layout.recommend_item, null );
            userViewHolder.avatarView = ( MyImageView ) view.findViewById( R.id.avatarImageView );
            userViewHolder.nameView = ( TextView ) view.findViewById( R.id.nameTextView );
            view.setTag( userViewHolder );
        } else {
            userViewHolder = ( UserViewHolder ) view.getTag( );
        }
        User user = users.get( i );
        userViewHolder.nameView.setText( user.getUserName( ) );
        // A new listener is set on every bind, so a recycled row toggles the user now at this
        // position, not the one it showed first.
        userViewHolder.avatarView.setOnClickListener( new UserSelectClickListener( this, user, userViewHolder ) );
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage( user.getAvatar( ), userViewHolder.avatarView, imageOptions );
        return view;
    }
}
