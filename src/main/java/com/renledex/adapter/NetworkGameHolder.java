/*
 * Keeps the root, icon and name views of one online game row for reuse by NetworkGameAdapter.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NetworkGameHolder {
	final NetworkGameAdapter adapter;
	public View root;
	public ImageView icon;
	public TextView name;

	NetworkGameHolder(NetworkGameAdapter networkGameAdapter) {

		super();
		adapter = networkGameAdapter;
	}

}
