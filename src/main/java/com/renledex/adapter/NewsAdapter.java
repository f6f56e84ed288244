/*
 * Shows news items as title, description and formatted date over a List<News> supplied by the
 * caller. Empty fields are written as "" so recycled rows don't keep old text. The date field is a
 * timestamp in seconds, turned into local date and time text.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.News;
import com.renledex.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private List<News> newsList;
	private Context context;

	public NewsAdapter(Context context, List<News> newsList) {
		this.newsList = newsList;
		this.context = context;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NewsHolder holder;
		if (view == null) {
			holder = new NewsHolder(this);
			// Inflated with no parent, so the root layout params of news_item are not applied.
			view = LayoutInflater.from(context)
					.inflate(R.layout.news_item, null);
			holder.date = (TextView) view.findViewById(R.id.dateTextView);
			holder.info = (TextView) view.findViewById(R.id.infoTextView);
			holder.title = (TextView) view.findViewById(R.id.titleTextView);
			view.setTag(holder);
		} else {
			holder = (NewsHolder) view.getTag();
		}
		try {
			News news = newsList.get(position);
			if (!StringUtils.isEmpty(news.getDiscription())) {
				holder.info.setText(news.getDiscription());
			} else {
				holder.info.setText("");
			}

			if (!StringUtils.isEmpty(news.getTitle())) {
				holder.title.setText(news.getTitle());
			} else {
				holder.title.setText("");
			}
			// The seconds are multiplied by 1000 because Date takes milliseconds; for example, 60
			// becomes 60000.
			if (!StringUtils.isEmpty(news.getDate())) {
				// date 为时间戳,此处转换成日期
				Date date = new Date(Long.valueOf(news.getDate()) * 1000);
				// A new SimpleDateFormat is built on each bind; it uses the device's default
				// locale and time zone.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String dateString = format.format(date);
				holder.date.setText(dateString);
			} else {
				holder.date.setText("");
			}

		} catch (Exception e) {
			// A non-numeric timestamp such as "abc" makes Long.valueOf throw. The row is then
			// returned with its title and description already set and the date view left as it
			// was.
			return view;
		}
		return view;
	}
}
