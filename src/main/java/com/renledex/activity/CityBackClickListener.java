/*
 * Gives the city chooser a two-level back: with a province selected it clears the province and
 * shows the province list again, otherwise it closes the activity.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.util.StringUtils;

class CityBackClickListener implements View.OnClickListener {

	final ChooseCityActivity activity;
	
	CityBackClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (!StringUtils.isEmpty(activity.provinceName)) {
			// Clearing provinceName is what makes CityItemClickListener treat the next click as a
			// province choice again.
			activity.provinceName = "";
			activity.cityAdapter = new ProvinceAdapter(activity, activity.provinces);
			activity.listView.setAdapter(activity.cityAdapter);
		} else {
			activity.finish();
		}
	}
}
