/*
 * Shows a list of drawable names as image rows, resolving each name through ResourceUtils and
 * recycling rows through an ImageViewHolder stored as the view's tag.
 */
package com.renledex.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.util.ResourceUtils;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private List<String> items;
	private LayoutInflater inflater;

	public ImageAdapter(Context context, List<String> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
        // A row is inflated and its ImageView looked up only when no recycled view is given;
        // otherwise the holder from the tag is reused.
        if (convertView == null) {
        	holder = new ImageViewHolder(this);
			convertView = inflater.inflate(R.layout.chat_imageview, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			convertView.setTag(holder);
        	
        }else {
        	holder = (ImageViewHolder) convertView.getTag();
        }
        String image = items.get(position);
        // Unlike the icon in FunctionAdapter, the drawable is set as the image source.
        holder.imageView.setImageResource(ResourceUtils.getDrawableId(inflater.getContext(), image));
		return convertView;
	}
}
