/*
 * Holder that caches a visitor row's container, avatar, name, gender and visit-date views;
 * VisitorListAdapter creates one per inflated row and stores it as the row's tag.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class VisitorViewHolder {

	final VisitorListAdapter adapter;
	public View container;
	public ImageView avatarView;
	public TextView nameView;
	public ImageView genderView;
	public TextView visitDateView;
	
	VisitorViewHolder(VisitorListAdapter adapter) {
		this.adapter = adapter;
	}

	
}
