/*
 * Shows a guild's statistics. onCreate binds seven text views and reads the guild passed as the
 * "guild" extra. When the guild's id is non-empty, it sends a signed guilddata request whose
 * handler receives this activity. showGuildData copies each statistic into its view.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.base.BaseActivity2;
import com.renledex.bean.Guild;
import com.renledex.bean.GuildData;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

public class GuildDataActivity extends BaseActivity2 {
	static final String logTag = LogUtil.makeLogTag(GuildDataActivity.class);
	
	private GuildDataActivity activity;
	
	private TextView rankingView;
	private TextView activityView;
	private TextView memberCountView;
	private TextView increaseCountView;
	private TextView signinCountView;
	private TextView loginCountView;
	private TextView notLoginCountView;
	
	/**
	 * Each value replaces its view's text only when it is non-empty, so a missing statistic keeps
	 * whatever the layout already shows.
	 */
	void showGuildData(GuildData guildData) {
		String ranking = guildData.getRanking();
		if (!StringUtils.isEmpty(ranking)) {
			rankingView.setText(ranking);
		}
		String ac = guildData.getActivity();
		if (!StringUtils.isEmpty(ac)) {
			activityView.setText(ac);
		}
		String memberCount = guildData.getMemberCount();
		if (!StringUtils.isEmpty(memberCount)) {
			memberCountView.setText(memberCount);
		}
		String increaseCount = guildData.getIncreaseCount();
		if (!StringUtils.isEmpty(increaseCount)) {
			increaseCountView.setText(increaseCount);
		}
		String signinCount = guildData.getSigninCount();
		if (!StringUtils.isEmpty(signinCount)) {
			signinCountView.setText(signinCount);
		}
		String loginCount = guildData.getLoginCount();
		if (!StringUtils.isEmpty(loginCount)) {
			loginCountView.setText(loginCount);
		}
		String notLoginCount = guildData.getNotLoginCount();
		if (!StringUtils.isEmpty(notLoginCount)) {
			notLoginCountView.setText(notLoginCount);
		}
	}
	
	/**
	 * The gid is the only parameter besides the route.
	 */
	private void fetchGuildData(String gid) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("r", "guild/guild/guilddata");
		params.put("gid", gid);
		HttpUtils.sendSignedRequest(activity,
				"https://api3.guildapp.example/index.php", params,
				new GuildDataHandler(activity));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.guild_data);
		setContentView(R.layout.activity_guild_data);
		
		activity = this;
		
		rankingView = (TextView) findViewById(R.id.tv_guild_total_ranking);
		activityView = (TextView) findViewById(R.id.tv_guild_total_activity);
		memberCountView = (TextView) findViewById(R.id.tv_guild_total_members);
		increaseCountView = (TextView) findViewById(R.id.tv_today_increase_count);
		signinCountView = (TextView) findViewById(R.id.tv_today_signin_count);
		loginCountView = (TextView) findViewById(R.id.tv_yesterday_login_count);
		notLoginCountView = (TextView) findViewById(R.id.tv_a_week_not_login_count);
		
		// The id comes from the "guild" extra. With an empty id no request is sent, and every view
		// keeps its layout text.
		Guild guild = getIntent().getParcelableExtra("guild");
		String gid = guild.getGid();
		if (!StringUtils.isEmpty(gid)) {
			fetchGuildData(gid);
		}
	}

}
