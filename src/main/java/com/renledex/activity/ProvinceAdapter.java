/*
 * Adapts the list of Provice beans for ChooseCityActivity's list. Each province name is drawn with
 * the same choosecity_item row layout that CityAdapter uses, and rows are recycled through a
 * ProvinceViewHolder kept in the view tag.
 */
package com.renledex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.Provice;

import java.util.List;

class ProvinceAdapter extends BaseAdapter {

	final ChooseCityActivity activity;
	private List<Provice> provinces;
	
	/**
	 * The raw List is stored as List<Provice>, so its elements must be Provice beans or getItem
	 * and getView throw ClassCastException.
	 */
	public ProvinceAdapter(ChooseCityActivity activity, List provinces) {
		this.activity = activity;
		this.provinces = provinces;
	}

	@Override
	public int getCount() {
		return this.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives the name, not the bean; CityItemClickListener reads the beans from
		// activity.provinces itself.
		return this.provinces.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.choosecity_item, null);
			holder = new ProvinceViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
			convertView.setTag(holder);
		} else {
			// The cast relies on recycled rows having been inflated by this adapter, whose tag is
			// always a ProvinceViewHolder.
			holder = (ProvinceViewHolder) convertView.getTag();
		}
	    holder.nameView.setText(this.provinces.get(position).getName());
		return convertView;
	}
}
