package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.Letter;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

/**
 * Private-letter inbox rows: the other user's avatar and name, the last message and its date,
 * with a dot while unread (isNew "1"). Row taps are handled by NotifyActivity.
 */
public class LetterListAdapter extends BaseAdapter {
	private List<Letter> letters;
	private LayoutInflater inflater;
	private DisplayImageOptions avatarOptions;

	public LetterListAdapter(Context context, List<Letter> letters) {
		this.letters = letters;
		inflater = LayoutInflater.from(context);
		avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.avatar);
	}

	@Override
	public int getCount() {
		return letters.size();
	}

	@Override
	public Object getItem(int position) {
		return letters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_letter_list_item, null);
		}
		Letter letter = letters.get(position);
		ImageLoader.getInstance().displayImage(letter.getAvatar(),
				(ImageView) convertView.findViewById(R.id.iv_avatar), avatarOptions);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(letter.getTousername());
		((TextView) convertView.findViewById(R.id.content)).setText(letter.getContent());
		((TextView) convertView.findViewById(R.id.dateTextView)).setText(letter.getDate());
		convertView.findViewById(R.id.iv_new).setVisibility("1".equals(letter.getIsNew()) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
