/*
 * Holds the keyword view of a hot search row so HotSearchAdapter can reuse it without lookups.
 */
package com.renledex.adapter;

import android.widget.TextView;

final class HotSearchHolder {
	final HotSearchAdapter adapter;
	public TextView keywordView;

	HotSearchHolder(HotSearchAdapter hotSearchAdapter) {
		super();
		adapter = hotSearchAdapter;
	}
}
