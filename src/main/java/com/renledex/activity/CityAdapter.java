/*
 * Adapts a list of City beans for the ChooseCityActivity list, showing each city's name in a
 * choosecity_item row and reusing rows through a CityViewHolder kept in the view tag.
 */
package com.renledex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.City;

import java.util.List;

class CityAdapter extends BaseAdapter {

	final ChooseCityActivity activity;
	private List<City> cities;
	
	/**
	 * The raw List is stored as List<City>, so its elements must be City beans or the casts in
	 * getItem and getView throw ClassCastException.
	 */
	public CityAdapter(ChooseCityActivity activity, List cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return this.cities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the name string, not the City bean.
		return this.cities.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.choosecity_item, null);
			holder = new CityViewHolder(activity);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was inflated, so no findViewById is
			// needed per bind.
			holder = (CityViewHolder) convertView.getTag();
		}
	    holder.nameView.setText(this.cities.get(position).getName());
		return convertView;
	}
}
