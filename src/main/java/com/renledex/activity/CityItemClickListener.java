/*
 * Drives the two-step province-then-city choice. An empty provinceName means the clicked row is a
 * province, so its children become the city list. Otherwise the clicked city goes back to the
 * caller through setResult with RESULT_OK, and the activity finishes.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.util.StringUtils;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCityActivity activity;
	CityItemClickListener(ChooseCityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (StringUtils.isEmpty(activity.provinceName)) {
			activity.provinceName = activity.provinces.get(position).getName();
			// The cities are kept on the activity so the second click can look the city up by the
			// same position.
			activity.cities = activity.provinces.get(position).getChild();
			activity.provinceAdapter = new CityAdapter(activity, activity.cities);
			activity.listView.setAdapter(activity.provinceAdapter);
		} else {
			activity.cityName = activity.cities.get(position).getName();
			Intent data = new Intent();
			// If the chosen city has an empty name, the result carries only an empty "province"
			// extra and no "city" extra.
			if(!StringUtils.isEmpty(activity.cityName)) {
				data.putExtra("province", activity.provinceName);
				data.putExtra("city", activity.cityName);
			} else
				data.putExtra("province", "");
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
