/*
 * Adapter that shows hot search keywords, one text view per entry, over a list supplied by the
 * caller. A row is inflated once and its keyword view is kept in a HotSearchHolder tag. Each bind
 * sets the keyword of the entry at that position.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.HotSearch;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
	private Context context;
	private List<HotSearch> hotSearches;
	private static final Boolean debugMode = RenledexApplication.DEBUG;
	private LayoutInflater inflater;

	public HotSearchAdapter(Context context, List<HotSearch> hotSearches) {
		this.context = context;
		this.hotSearches = hotSearches;
		// The inflater is fetched directly from the LAYOUT_INFLATER_SERVICE system service.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return hotSearches.size();
	}

	@Override
	public Object getItem(int position) {
		return hotSearches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSearchHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so layout params on the root of hot_search_item are not
			// applied.
			convertView = inflater.inflate(R.layout.hot_search_item, null);
			holder = new HotSearchHolder(this);
			holder.keywordView = (TextView) convertView.findViewById(R.id.word);
			convertView.setTag(holder);
		} else {
			holder = (HotSearchHolder) convertView.getTag();
		}
		HotSearch hotSearch = hotSearches.get(position);
		holder.keywordView.setText(hotSearch.getKeyword());
		return convertView;
	}
}
