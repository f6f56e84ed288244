/*
 * Binds a list of guilds to rows: role icon, logo, name, level, description, member counts and
 * gift count, with a tap on the row leading to GuildItemClickListener. Each row also holds a
 * LinearLayout of option views, one per entry in the guild_my_options string array, whose taps go
 * through GuildOptionClickListener. The sign-in option calls back into signIn, which sends a
 * signed request and hands the reply to GuildSignInCallback. That callback flags guilds in the
 * same list this adapter reads, since the constructor keeps the caller's list reference, and then
 * asks the adapter to redraw.
 */
package com.renledex.guild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.chat.db.MessageDao;
import com.renledex.fragment.MyGuildFragment;
import com.renledex.guild.widget.GuildItemOptonsView;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsFactory;
import com.renledex.util.LoginStore;
import com.renledex.util.ResourceUtils;

import java.util.List;

public class GuildListAdapter extends BaseAdapter {
	private List<Guild> guilds;
	private DisplayImageOptions displayOptions;
	/**
	 * Drawable resource names indexed by guild role, turned into ids by name at bind time.
	 */
	private String[] roleIcons;
	private LayoutInflater inflater;
	/**
	 * Option labels; the array length sets how many option views bindOptions expects in each row.
	 */
	private String[] options;
	/**
	 * Package-private so the listeners and callback in this package can reach the fragment's
	 * activity and start screens or chat.
	 */
	MyGuildFragment fragment;

	public GuildListAdapter(MyGuildFragment fragment, List<Guild> guilds2) {
		this.guilds = guilds2;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
		this.displayOptions = ImageOptionsFactory
				.createDisplayOptions(R.drawable.guild_defalut);
		this.roleIcons = fragment.getResources().getStringArray(
				R.array.guild_icon_role);
		this.options = fragment.getResources().getStringArray(
				R.array.guild_my_options);
	}

	@Override
	public int getCount() {
		return guilds.size();
	}

	@Override
	public Object getItem(int position) {
		return guilds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, not the guild's gid.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row still shows the previous guild, so every field and listener below is set
		// again on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guild_my_item_layout, null);
		}
		Guild guild = guilds.get(position);
		String name = guild.getName();
		String logo = guild.getAvatar();
		String describe = guild.getIntro();
		String memberCount = guild.getMemberCount();
		String memberMax = guild.getMemberMax();
		String types = guild.getGiftCount();
		String level = guild.getLevel();
		int role = guild.getRule();
		boolean isSigned = guild.isIs_sign();

		ImageView role_Img = (ImageView) convertView
				.findViewById(R.id.guild_my_item_role_pic);
		// An out-of-range role falls back to icon 0, e.g. role 5 with three icons shows
		// roleIcons[0].
		if (role >= roleIcons.length || role < 0) {
			role = 0;
		}
		// A fresh listener per bind keeps the tap tied to the guild now shown, not the one the row
		// was first built for.
		convertView.findViewById(R.id.guild_item_layout).setOnClickListener(
				new GuildItemClickListener(this, guild));
		role_Img.setImageResource(ResourceUtils.getDrawableId(
				convertView.getContext(), roleIcons[role]));
		ImageView logo_Img = (ImageView) convertView
				.findViewById(R.id.guild_item_layout_pic);
		ImageLoader.getInstance().displayImage(logo, logo_Img, displayOptions);

		TextView name_Text = (TextView) convertView
				.findViewById(R.id.guild_item_name);
		name_Text.setText(name);
		TextView level_Text = (TextView) convertView
				.findViewById(R.id.guild_item_level);
		level_Text.setText("Lv" + level);
		TextView describe_Text = (TextView) convertView
				.findViewById(R.id.guild_item_describe);
		describe_Text.setText(describe);
		TextView memberCount_Text = (TextView) convertView
				.findViewById(R.id.guild_item_member_nums);
		// Count and maximum sit in two TextViews, so "12/" next to "50" reads as 12/50.
		memberCount_Text.setText(memberCount + "/");
		TextView memberMax_Text = (TextView) convertView
				.findViewById(R.id.guild_item_max_numbers);
		memberMax_Text.setText(memberMax);
		TextView type_Text = (TextView) convertView
				.findViewById(R.id.guild_item_giftbag_types);
		type_Text.setText(types);
		bindOptions(convertView, false, isSigned, guild.getGid(),
				guild.getTag(), guild);
		return convertView;

	}

	private void bindOptions(View convertView, boolean showMeg,
			boolean isSigned, String gid, String tag, Guild guild) {
		LinearLayout options_layout = (LinearLayout) convertView
				.findViewById(R.id.guild_main_option_layout);
		// Option views are read from even child indexes 0, 2, 4 and so on, so the layout must
		// place exactly one other child between them; any other child type there fails the cast.
		for (int i = 0; i < options.length; i++) {
			GuildItemOptonsView view = (GuildItemOptonsView) options_layout
					.getChildAt(i * 2);
			view.setPosition(i);
			// The label is reset first, so a recycled row that showed another guild's signed-in
			// text gets the default label back.
			view.setText(options[i]);
			// Index 3 is the sign-in option; when already signed, its label changes and its badge
			// is cleared.
			if (i == 3 && isSigned) {
				view.setText(R.string.guild_has_sign_in);
				view.setNotify(false);
			} else if (i == 0) {
				// Index 0 is chat; its badge shows when MessageDao reports unread messages for
				// this guild.
				boolean hasUnread = MessageDao.hasUnread(
						fragment.getActivity(), gid);
				view.setNotify(hasUnread);
			}
			view.setOnClickListener(new GuildOptionClickListener(this, i, tag,
					guild, gid));
		}

	}	final void signIn(final Context context, String gid,
            final GuildItemOptonsView view) {
        // Sends the route guild/user/sign with the logged-in uid and the gid; the tapped view goes
        // to the callback so it can be relabelled when the reply arrives.
        RequestParams params = new RequestParams();
        params.put("r", "guild/user/sign");
        params.put("uid", LoginStore.getUid(context));
        params.put("gid", gid);
        HttpUtils.sendSignedRequest(context, "https://api3.app.example/index.php", params, new GuildSignInCallback(
                this, context, view, gid));
    }
	
}
