/*
 * List adapter that renders items of newsList into favourite_item rows showing title, description
 * and comment count. Rows are recycled: each new row stores a FavouriteViewHolder holding its
 * three TextViews in its tag, and a reused convertView reads it back. The list is held by
 * reference, so changes made to it elsewhere appear after notifyDataSetChanged.
 */
package com.renledex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.util.StringUtils;

import java.util.List;

class FavouriteAdapter extends BaseAdapter {

	final FavouriteActivity activity;
	Context context;

	List<News> newsList;

	public FavouriteAdapter(FavouriteActivity activity, Context context, List<News> newsList) {
		this.activity = activity;
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id; ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavouriteViewHolder holder;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// looked up once.
		if(convertView == null) {
			holder = new FavouriteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.favourite_item, null);
			holder.commentCountView = (TextView)convertView.findViewById(R.id.commentCountTextView);
			holder.infoView = (TextView)convertView.findViewById(R.id.infoTextView);
			holder.titleView = (TextView)convertView.findViewById(R.id.titleTextView);
			convertView.setTag(holder);
		}else{
			holder = (FavouriteViewHolder)convertView.getTag();
		}
		News data = newsList.get(position);
		holder.titleView.setText(data.getTitle());
		holder.infoView.setText(data.getDiscription());
		// An empty comment_num falls back to "0", so the row reads "0" followed by the reply
		// label; a value of "12" reads "12" followed by the label.
		String commentCount = "0";
		if(!StringUtils.isEmpty(data.getComment_num()))commentCount = data.getComment_num();
		holder.commentCountView.setText(commentCount + activity.getResources().getString(R.string.reply));
		return convertView;
	}
}
