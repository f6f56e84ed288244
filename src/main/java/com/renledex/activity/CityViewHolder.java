/*
 * Caches a city row's name TextView so CityAdapter can rebind a recycled row without looking it up
 * again.
 */
package com.renledex.activity;

import android.widget.TextView;

class CityViewHolder {
	
	final ChooseCityActivity activity;
	TextView nameView;
	
	CityViewHolder(ChooseCityActivity activity) {
		this.activity = activity;
	}
}
