/*
 * List adapter over a list of UserM visitors. getView inflates a row once and caches its views in
 * a VisitorViewHolder tag. It then fills in the avatar, name, gender icon and visit date, and
 * points the row click at VisitorClickListener with the user id. Positions serve as item ids.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GenderIconUtils;

import java.util.List;

public class VisitorListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	private List<UserM> users;

	public VisitorListAdapter(Context context, List<UserM> users) {
		super();
		this.context = context;
		this.users = users;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VisitorViewHolder holder;
		// New rows are inflated and their views looked up once; recycled rows take the views from
		// the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_visitor_list_item,
					null);
			holder = new VisitorViewHolder(this);
			holder.container = convertView.findViewById(R.id.user);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.username);
			holder.genderView = (ImageView) convertView
					.findViewById(R.id.gender);
			holder.visitDateView = (TextView) convertView
					.findViewById(R.id.visit_date);
			convertView.setTag(holder);
		} else {
			holder = (VisitorViewHolder) convertView.getTag();
			// The recycled avatar is reset to the default so the previous user's picture does not
			// stay on screen while the new avatar loads.
			holder.avatarView.setImageResource(R.drawable.syzx_avatar_player_small);
		}

		final UserM item = (UserM) getItem(position);
		// The uid is converted with String.valueOf before the click listener captures it.
		String uid = String.valueOf(item.getUid());
		String avatar = item.getAvatar();
		String username = item.getUsername();
		int gender = item.getGender();
		String visitDate = item.getVisitDate();

		holder.container.setOnClickListener(new VisitorClickListener(this,
				uid));
        ImageLoader.getInstance().displayImage(avatar, holder.avatarView);
		holder.nameView.setText(username);
		// GenderIconUtils maps the gender code to a drawable resource id.
		holder.genderView.setImageResource(GenderIconUtils
				.getGenderIcon(gender));
		holder.visitDateView.setText(visitDate);
		return convertView;
	}

}
