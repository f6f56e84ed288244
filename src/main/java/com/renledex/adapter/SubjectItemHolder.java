/*
 * Plain holder of one row's views plus the AppListAdapter it belongs to; its public fields are
 * filled in by whoever creates it.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SubjectItemHolder {
	public TextView countView;
	public View rootView;
	public TextView statusView;
	public TextView extraView;
	public TextView valueView;
	public TextView labelView;
	public ImageView picView;

	final AppListAdapter adapter;

	SubjectItemHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
