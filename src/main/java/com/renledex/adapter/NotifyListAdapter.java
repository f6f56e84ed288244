package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.NotifyItem;

import java.util.List;

/**
 * Notification rows: who, what and when, with a dot while unread (isNew "1"). Row taps are handled
 * by NotifyActivity.
 */
public class NotifyListAdapter extends BaseAdapter {
	private List<NotifyItem> items;
	private LayoutInflater inflater;

	public NotifyListAdapter(Context context, List<NotifyItem> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_notify_list_item, null);
		}
		NotifyItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getAuthor());
		((TextView) convertView.findViewById(R.id.content)).setText(item.getNote());
		((TextView) convertView.findViewById(R.id.dateTextView)).setText(item.getDate());
		convertView.findViewById(R.id.iv_new).setVisibility("1".equals(item.getIsNew()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
