/*
 * Shows a guild's level page. onCreateView binds the views and sends two GuildApi requests: one
 * for the guild's rule data, keyed by the guild_id argument, and one for the privilege
 * description. Both replies come back to onRequestSuccess, which unwraps an ErrorMsgBean and
 * routes by action string to showGuildInfo or showDescription. Only an error on the rule request
 * sets a failure message. onReload repeats both requests with the stored guildId.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.base.BaseDataFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildPrivilegeDescritionBean;
import com.renledex.bean.GuildPrivilegeInfoBean;
import com.renledex.util.GuildApi;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.widget.CurrentGrowthPointsView;
import com.renledex.widget.GuildPrivilegeTableTextView;

public class GuildPrivilegeFragment extends BaseDataFragment {
	
	private ImageView picture;
	private TextView nameText;
	private TextView levelText;
	private TextView totalActivityText;
	private TextView createTimeText;
	private CurrentGrowthPointsView growthPointsView;
	
	private TextView demandText;
	private TextView notifyText;
	
	private GuildPrivilegeTableTextView tableView;
	
	private DisplayImageOptions defaultImage;
	
	private String guildId;
	
	private GuildPrivilegeInfoBean privilegeInfoBean;
	private GuildPrivilegeDescritionBean descriptionBean;

	private void bindViews(View v) {
		picture = (ImageView) v.findViewById(R.id.activity_guild_privilege_pic);
		nameText = (TextView) v.findViewById(R.id.activity_guild_privilege_name);
		levelText = (TextView) v.findViewById(R.id.activity_guild_privilege_lv);
		totalActivityText = (TextView) v.findViewById(R.id.activity_guild_privilege_total_activity);
		createTimeText = (TextView) v.findViewById(R.id.activity_guild_privilege_createTime);
		growthPointsView = (CurrentGrowthPointsView) 
				v.findViewById(R.id.activity_guild_privilege_CurrentGrowthPointsView);
		
		demandText = (TextView) v.findViewById(R.id.activity_guild_privilege_demand);
		tableView = (GuildPrivilegeTableTextView) 
				v.findViewById(R.id.activity_guild_privilege_table);
		notifyText = (TextView) v.findViewById(R.id.activity_guild_privilege_notify);
		
		bindStateViews(v);
	}

	private void loadData() {
		setLoadingMessage(R.string.text_get_guild_privilege_info);
		
		defaultImage = ImageOptionsHolder.createDisplayOptions(R.drawable.gh_pic_moren);
		
		Bundle bundle = getArguments();
		
		// The fragment must be created with an arguments bundle. guildId is kept in a field so
		// onReload can repeat the request without reading the bundle again.
		guildId = bundle.getString("guild_id");
		
		// Both requests pass this fragment as the callback, so their replies are told apart only
		// by the action string in onRequestSuccess and onRequestError.
		GuildApi.getGuildRule(getActivity(), guildId, this);
		GuildApi.getGuildPrivileges(getActivity(), this);
	}
	
	private void showDescription() {
		demandText.setText(descriptionBean.getObject());
		notifyText.setText(descriptionBean.getHint());
		tableView.setTables(descriptionBean.getTable());
	}
	
	private void showGuildInfo() {
		ImageLoader.getInstance().displayImage(privilegeInfoBean.getImg(), picture, defaultImage);
		nameText.setText(privilegeInfoBean.getGuild_name());
		levelText.setText(String.valueOf("Lv" + privilegeInfoBean.getLevel()));
		totalActivityText.setText(getString(R.string.text_guild_privilege_total_activity,
						String.valueOf(privilegeInfoBean.getActivity())));
		createTimeText.setText(getString(R.string.text_guild_createTime,
				String.valueOf(privilegeInfoBean.getCreate_time())));
		
		// The bar shows progress within the current level: activity minus the level's floor, out
		// of the level's span. For example, min 200, max 500 and activity 350 give 150 of 300.
		int currentGrowthPoints = privilegeInfoBean.getActivity() - 
				privilegeInfoBean.getMin_activity();
		int growthPointsNeeded = privilegeInfoBean.getMax_activity() - 
				privilegeInfoBean.getMin_activity();
		
		// A zero span, as when min and max are equal, is replaced by 100 so the view never gets a
		// zero total; activity at the floor then draws 0 of 100.
		if (growthPointsNeeded == 0) {
			growthPointsNeeded = 100;
		}
		
		// The two labels are the current level and the next one, such as "3" and "4".
		growthPointsView.setGrowth(currentGrowthPoints, growthPointsNeeded, 
				String.valueOf(privilegeInfoBean.getLevel()), 
				String.valueOf(privilegeInfoBean.getLevel() + 1));
	}

	@Override
	protected void onReload() {
		super.onReload();
		
		setLoadingMessage(R.string.text_get_guild_privilege_info);
		
		GuildApi.getGuildRule(getActivity(), guildId, this);
		GuildApi.getGuildPrivileges(getActivity(), this);
	}

	@Override
	public void onRequestError(String action) {
		if (!isAdded()) {
			return;
		}
		if(action.equals("guild/guild/guildrule")) {
			setResultMessage(R.string.text_load_data_fail);
		}
	}

	@Override
	public void onRequestSuccess(String response, String action) {
		ErrorMsgBean bean = ErrorMsgBean.parseJson(response);
		
		if (!isAdded()) {
			return;
		}
		// A non-zero errcode shows the server's message as a toast and fills neither section.
		if (bean.getErrcode() != 0) {
			Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			if (action.equals("guild/guild/guildrule")) {
				privilegeInfoBean = GuildPrivilegeInfoBean.parseJson(bean.getData());
				showGuildInfo();
				// Only the rule reply calls setResultMessage(0); the description reply fills its
				// views without touching the result state.
				setResultMessage(0);
			} else if (action.equals("guild/privileges/info")) {
				descriptionBean = GuildPrivilegeDescritionBean.parseJson(bean.getData());
				showDescription();
			}
		}
	}

	@Override
	public void onRequestFinish(String action) {
		if (!isAdded()) return;
		// Runs after each of the two requests, so the loading message is reset with 0 as soon as
		// the first one finishes.
		setLoadingMessage(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_guild_privilege, null);
		bindViews(v);
		loadData();
		return v;
	}

}
