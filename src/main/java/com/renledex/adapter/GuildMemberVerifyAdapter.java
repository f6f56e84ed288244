/*
 * Lists users waiting to join a guild, each with agree and refuse buttons. Binding resets a row to
 * its undecided state and gives its views to AcceptMemberListener or RefuseMemberListener. Either
 * listener calls auditMember, which sends a signed request with the guild id, the logged-in uid,
 * the target uid and the decision; AuditResponseHandler then updates those same views. Tapping
 * elsewhere on the row opens the user's profile.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserM2;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.HttpUtils;
import com.renledex.util.LoginStore;
import com.renledex.util.LogUtil;

import java.util.List;

public class GuildMemberVerifyAdapter extends BaseAdapter {
	/**
	 * Log tag shared with AuditResponseHandler.
	 */
	static final String TAG = LogUtil.makeLogTag(GuildMemberVerifyAdapter.class);
	private List<UserM2> members;
	private LayoutInflater inflater;
	/**
	 * Package-visible so the listeners and the response handler can use it for toasts and
	 * navigation.
	 */
	Context context;
	private String guildId;
	private String myUid;
	private DisplayImageOptions avatarOptions;

	public GuildMemberVerifyAdapter(Context context, List<UserM2> members,String guildId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.members = members;
		this.guildId = guildId;
		myUid = LoginStore.getUid(context);
		avatarOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.syzx_avatar_player_big);
	}

	/**
	 * Sends the audit for toUid. ispass true approves and false refuses, and it is sent as the
	 * text "true" or "false". The four views belong to the clicked row and change only after a
	 * reply with errcode 0.
	 */
	public void auditMember(String toUid, boolean ispass, View actionLayout, View resultLayout, View agreedText, View refuseText) {
		RequestParams params = new RequestParams();
		// The route is sent as the r parameter to a single endpoint.
		params.put("r", "guild/user/auditmember");
		params.put("gid", guildId);
		params.put("uid", myUid);
		params.put("to_uid", toUid);
		params.put("ispass", String.valueOf(ispass));

		// The reply goes to a handler that holds this row's views and the decision.
		HttpUtils.sendSignedRequest(context, "https://api3.gamehub.example/index.php", params,new AuditResponseHandler(this,actionLayout,resultLayout,ispass,agreedText,refuseText));
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuildMemberVerifyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_guild_member_verify,parent, false);
			holder = new GuildMemberVerifyViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.actionLayout = convertView.findViewById(R.id.ll_action);
			holder.agreeButton = (TextView) convertView.findViewById(R.id.tv_agree);
			holder.refuseButton = (TextView) convertView.findViewById(R.id.tv_refuse);
			holder.resultLayout = convertView.findViewById(R.id.ll_result);
			holder.agreedText = (TextView) convertView.findViewById(R.id.tv_agreed);
			holder.refusedText = (TextView) convertView.findViewById(R.id.tv_refused);
			convertView.setTag(holder);
		} else {
			holder = (GuildMemberVerifyViewHolder) convertView.getTag();
		}

		UserM2 user = (UserM2) getItem(position);

		final String uid = user.getUid();
		String avatar = user.getAvatar();
		String name = user.getUsername();
		String message = user.getMessage();

		ImageLoader.getInstance().displayImage(avatar, holder.avatar,avatarOptions);
		holder.name.setText(name);
		holder.message.setText(message);
		// Every bind shows the action buttons and hides all result views, so a recycled row does
		// not keep another member's agreed or refused state.
		holder.actionLayout.setVisibility(View.VISIBLE);
		holder.resultLayout.setVisibility(View.GONE);
		holder.agreedText.setVisibility(View.GONE);
		holder.refusedText.setVisibility(View.GONE);

		// These views are passed by reference so the response handler changes the same row that
		// was clicked.
		final View actionLayout = holder.actionLayout;
		final View resultLayout = holder.resultLayout;
		final TextView agreedText = holder.agreedText;
		final TextView refusedText = holder.refusedText;
		holder.agreeButton.setOnClickListener(new AcceptMemberListener(this,uid,actionLayout,resultLayout,agreedText, refusedText));

		holder.refuseButton.setOnClickListener(new RefuseMemberListener(this,uid,actionLayout,resultLayout,agreedText, refusedText));
		// Taps outside the buttons open the pending user's profile.
		convertView.setOnClickListener(new MemberProfileOpenListener(this,uid));

		return convertView;
	}

	

}
