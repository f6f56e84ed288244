package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views for one AppListAdapter3 row. The adapter reference is final.
 */
final class AppItemViewHolder {
	public View container;
	public ImageView iconView;
	public TextView nameView;
	public TextView typeView;
	public TextView sizeView;
	public TextView commonView;
	public TextView accountView;
	public TextView downView;
	final AppListAdapter3 adapter;

	AppItemViewHolder(AppListAdapter3 adapter) {
		this.adapter = adapter;
	}
}
