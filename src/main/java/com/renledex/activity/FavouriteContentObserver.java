/*
 * Requeries FavouriteActivity's cursor and refreshes its adapter when the observed content
 * changes; the Handler created in the constructor delivers callbacks on the thread that built the
 * observer.
 */
package com.renledex.activity;

import android.database.ContentObserver;
import android.os.Handler;

class FavouriteContentObserver extends ContentObserver {

	final FavouriteActivity activity;

	public FavouriteContentObserver(FavouriteActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.cursor.requery();
		activity.favouriteAdapter.notifyDataSetChanged();
	}

}
