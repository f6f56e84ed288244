/*
 * Holds the views of one nearby player row so NearbyPlayerAdapter can rebind a recycled row
 * without lookups. userRow takes the add-friend click and avatar takes the profile click.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NearbyPlayerHolder {
	final NearbyPlayerAdapter adapter;
	public ImageView avatar;
	public TextView username;
	public ImageView genderIcon;
	public TextView bio;
	public TextView distance;
	public TextView distanceUnit;
	public View userRow;

	NearbyPlayerHolder(NearbyPlayerAdapter nearbyPlayerAdapter) {
		super();
		adapter = nearbyPlayerAdapter;
	}
}
