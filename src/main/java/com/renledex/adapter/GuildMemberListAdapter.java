/*
 * Feeds a pinned-header list of guild members split into two sections: section 0 holds
 * managerCount entries and section 1 holds memberCount. The constructor and every
 * notifyDataSetChanged sort the shared member list by role and recount both groups. getItem then
 * treats the first managerCount entries of the sorted list as section 0 and offsets section 1 past
 * them. Each row shows avatar, name, role label and activity text, plus a manage icon when the
 * screen is manageable. Headers show the counts, and the manager header also shows a tip button.
 */
package com.renledex.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.activity.GuildMemberManageActivity;
import com.renledex.bean.UserM2;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LoginStore;

import java.util.Collections;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

public class GuildMemberListAdapter extends SectionedBaseAdapter {
	private List<UserM2> members;
	private LayoutInflater inflater;
	GuildMemberManageActivity activity;
	/**
	 * When false, no row shows the manage icon.
	 */
	private boolean manageable;
	private DisplayImageOptions avatarOptions;
	/**
	 * Uid of the logged-in user; that user's own row never shows a manage icon.
	 */
	private String myUid;
	private int memberCount;
	private int managerCount;


	public GuildMemberListAdapter(GuildMemberManageActivity activity,
			List<UserM2> members, boolean manageable) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.members = members;
		this.manageable = manageable;
		myUid = LoginStore.getUid(activity);
		avatarOptions = ImageOptionsHolder
				.createDisplayOptions(R.drawable.syzx_avatar_player_big);
		sortByRole();
	}

	/**
	 * Sorts the shared list in place and splits the counts. Example: roles 2, 1, 0, 0, 0 give
	 * memberCount 3 and managerCount 2.
	 */
	private void sortByRole() {
		// The compare field is set on UserM2 before sorting, so this call has to come before
		// Collections.sort.
		UserM2.setCompareField(UserM2.COMPARE_ROLE);
		Collections.sort(members, UserM2.sRoleComparator);

		// Users with role "0" are plain members; everyone else is a manager.
		memberCount = Collections.frequency(members, new UserM2("0"));
		managerCount = members.size() - memberCount;
	}

	@Override
	public int getSectionCount() {
		return 2;
	}

	@Override
	public int getCountForSection(int section) {
		// Any section other than 0 is treated as the member section.
		return (section == 0) ? managerCount : memberCount;
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		GuildMemberViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_guild_member_list, parent, false);
			holder = new GuildMemberViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.role = (TextView) convertView.findViewById(R.id.tv_role);
			holder.manageIcon = (ImageView) convertView.findViewById(R.id.iv_manage);
			holder.activity = (TextView) convertView.findViewById(R.id.tv_activity);
			convertView.setTag(holder);
		} else {
			holder = (GuildMemberViewHolder) convertView.getTag();
		}

		// Example: with managerCount 2, section 1 position 0 maps to list index 2.
		UserM2 user = (UserM2) getItem(section, position);

		String uid = user.getUid();
		String avatar = user.getAvatar();
		String name = user.getUsername();
		String role = user.getRole();
		String activity = user.getActivity();

		ImageLoader.getInstance().displayImage(avatar, holder.avatar,
				avatarOptions);
		holder.name.setText(name);
		
		Resources res = this.activity.getResources();
		// Role "2" is shown as president and "1" as vice president; anything else, including null,
		// is shown as member.
		if ("2".equals(role)) {
			holder.role.setText(R.string.president);
			holder.role.setTextColor(res.getColor(R.color.color_ff5400));
			holder.manageIcon.setVisibility(View.GONE);
		} else if ("1".equals(role)) {
			holder.role.setText(R.string.vice_president);
			holder.role.setTextColor(res.getColor(R.color.color_808080));
		} else {
			holder.role.setText(R.string.member);
			holder.role.setTextColor(res.getColor(R.color.color_808080));
		}

		if (manageable) {
			// myUid is dereferenced here, so it must be non-null whenever manageable is true; the
			// president's row never gets the icon.
			if (this.myUid.equals(uid) || "2".equals(role)) {
				holder.manageIcon.setVisibility(View.GONE);
			} else {
				holder.manageIcon.setVisibility(View.VISIBLE);
			}
		} else {
			holder.manageIcon.setVisibility(View.GONE);
		}
		// Listeners are rebuilt on every bind so a recycled row acts on the user it now shows.
		holder.manageIcon.setOnClickListener(new ManageMemberClickListener(this,user));
		holder.activity.setText(activity);

		convertView.setOnClickListener(new MemberProfileClickListener(this,user));
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		GroupTitleViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_guild_member_list_title, parent, false);
			holder = new GroupTitleViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tv_group_title);
			holder.count = (TextView) convertView.findViewById(R.id.tv_group_count);
			holder.activityTip = (TextView) convertView.findViewById(R.id.tv_activity_tip);
			convertView.setTag(holder);
		} else {
			holder = (GroupTitleViewHolder) convertView.getTag();
		}

		if (section == 0) {
			holder.title.setText(R.string.group_president_title);
			// group_count is a format string that receives the count.
			holder.count.setText(activity.getString(R.string.group_count,managerCount));
			holder.activityTip.setVisibility(View.VISIBLE);
			holder.activityTip.setOnClickListener(new ShowTipClickListener(this));
		} else {
			holder.title.setText(R.string.group_member_title);
			holder.count.setText(activity.getString(R.string.group_count,
					memberCount));
			holder.activityTip.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public Object getItem(int section, int position) {
		// A position of -1 returns null.
		if (position != -1) {
			// Example: managerCount 2, section 1, position 3 gives index 5; an index past the list
			// end returns null instead of throwing.
			int index = section * managerCount + position;
			if(index < members.size()){
				return members.get(index);
			}
		}

		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		// Every item reports id 0.
		return 0l;
	}

	@Override
	public void notifyDataSetChanged() {
		sortByRole();
		super.notifyDataSetChanged();
	}

}
