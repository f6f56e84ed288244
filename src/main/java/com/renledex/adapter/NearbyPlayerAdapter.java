/*
 * Shows nearby players with avatar, name, gender icon, bio and distance, over a List<UserM>
 * supplied by the caller. Each bind gives the row a click handler that starts the add-friend flow
 * and gives the avatar one that opens the player's user center. Both handlers read context and
 * currentUid from this adapter. showDistance chooses the distance text and unit.
 */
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
import com.renledex.bean.UserM;
import com.renledex.util.GenderIconUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;

import java.util.List;

public class NearbyPlayerAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UserM> users;
	private DisplayImageOptions avatarOptions;
	/**
	 * Package-visible so that AddFriendListener and PlayerAvatarListener can start activities with
	 * it.
	 */
	Context context;
	/**
	 * Read once at construction from the "renledex" preferences under "uid", with "" as the
	 * default. A later change to that preference is not seen by this adapter.
	 */
	String currentUid;

	public NearbyPlayerAdapter(Context context, List<UserM> users) {
		this.context = context;
		this.users = users;
		inflater = LayoutInflater.from(context);
		
		avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.syzx_avatar_player_small);
		
		currentUid = PreferenceUtils.getStringPrefFrom(
				context, "renledex", "uid", "");
	}
	
	/**
	 * Values over 1000 are truncated and then divided by 1000: "2500.7" gives "2" with li_wai.
	 * Other values are only truncated: "850.9" gives "850" with mi_nei, and exactly 1000 stays
	 * 1000. An empty value clears both views, and a non-numeric value throws.
	 */
	private void showDistance(TextView distanceView, TextView unitView, String distance ){
		if (StringUtils.isEmpty(distance)) {
			distanceView.setText("");
			unitView.setText("");
			return;
		}
		double distanceDouble = Double.parseDouble(distance);
		if (distanceDouble > 1000) {
			// The cast applies to distanceDouble before the division, so this is integer division:
			// 2500.7 becomes 2500, then 2.
			distanceView.setText(new StringBuilder().append((int) distanceDouble / 1000).toString());
			unitView.setText(R.string.li_wai);
		} else {
			distanceView.setText(new StringBuilder().append((int) distanceDouble / 1).toString());
			unitView.setText(R.string.mi_nei);
		}
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NearbyPlayerHolder holder;
		if (convertView == null) {
			// 不存在，首次加载
			convertView = inflater.inflate(R.layout.adapter_nearby_player_item,
					null);
			holder = new NearbyPlayerHolder(this);
			holder.userRow = convertView.findViewById(R.id.user);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.username = (TextView) convertView
					.findViewById(R.id.username);
			holder.genderIcon = (ImageView) convertView
					.findViewById(R.id.gender);
			holder.bio = (TextView) convertView.findViewById(R.id.bio);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.distanceUnit = (TextView) convertView
					.findViewById(R.id.danwei);
			// 设置tag
			convertView.setTag(holder);
		} else {
			holder = (NearbyPlayerHolder) convertView.getTag();
			// A recycled row first gets the placeholder, so the previous player's avatar is not
			// shown while the new one loads.
			holder.avatar.setImageResource(R.drawable.syzx_avatar_player_small);
		}
		UserM user = (UserM) getItem(position);
		String uid = String.valueOf(user.getUid());
		String avatar = user.getAvatar();
		String username = user.getUsername();
		int gender = user.getGender();
		String bio = user.getBio();
		boolean isFriend = user.isFriend();
		
		// isFriend is captured on each bind, so clicking a friend's row does nothing.
		holder.userRow.setOnClickListener(new AddFriendListener(this, isFriend, uid));

		ImageLoader.getInstance().displayImage(avatar,
				holder.avatar, avatarOptions);
		
		holder.avatar.setOnClickListener(new PlayerAvatarListener(this, uid));
		
		holder.username.setText(username);
		holder.genderIcon.setImageResource(GenderIconUtils.getGenderIcon(gender));
		if (StringUtils.isEmpty(bio)) {
			// An empty bio drops the bubble background so no empty bubble is drawn. setText still
			// runs below, so a recycled row's old text is cleared.
			holder.bio.setBackgroundDrawable(null);
		} else {
			holder.bio.setBackgroundResource(R.drawable.syzx_gxqm_bg);
		}
		holder.bio.setText(bio);

		showDistance(holder.distance, holder.distanceUnit, user.getDistance());

		return convertView;
	}
}
