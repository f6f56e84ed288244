/*
 * Lists StringPair items as title-and-icon rows, where the first string is the title and the
 * second names a drawable resolved through ResourceUtils. Rows are recycled through a
 * FunctionViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.renledex.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.chat.model.StringPair;
import com.renledex.util.ResourceUtils;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {

	private List<StringPair> items;
	private LayoutInflater inflater;

	public FunctionAdapter(Context context, List<StringPair> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
		// The row position serves as the id, so ids change whenever items are inserted or removed
		// before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FunctionViewHolder holder;
        if (convertView == null) {
        	holder = new FunctionViewHolder(this);
			convertView = inflater.inflate(R.layout.chat_more_fuction_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_more_fuction_item_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.message_more_fuction_item_pic);
			convertView.setTag(holder);
        }else {
        	holder = (FunctionViewHolder) convertView.getTag();
        }
        StringPair function = items.get(position);
        // The icon goes in as the view's background, not its image source.
        holder.iconView.setBackgroundResource(ResourceUtils.getDrawableId(inflater.getContext(), function.getSecond()));
        holder.titleView.setText(function.getFirst());
		return convertView;
	}
}
