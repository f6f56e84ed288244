/*
 * Shows one guild gift bag and the guild offering it, and lets the signed-in user claim a code
 * from it. onCreateView binds the views, then loadDetail reads the ft_id and guild_id arguments
 * and requests the detail. onRequestSuccess splits the reply into a guild part and a gift bag part
 * and binds each one. A tap on the claim button requests a code, and that reply opens a result
 * dialog whose copy button puts the code on the clipboard. The single loadingDialog field serves
 * both requests, and onRequestFinish dismisses whichever dialog was shown last.
 */
package com.renledex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.GuildApplyedGiftbagBean;
import com.renledex.bean.GuildGiftbagApplyBean;
import com.renledex.bean.GuildGiftbagApplyMsgBean;
import com.renledex.bean.GuildGiftbagInfoBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AppUtils;
import com.renledex.util.GuildApi;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LoginStore;
import com.renledex.widget.ConfirmDialog;
import com.renledex.widget.GuildGiftbagProgressBar;
import com.renledex.widget.LoadingDialog;

public class GuildGiftbagInfoFragment extends BaseFragment {

	// 公会的id
	private String guildId;
	// 礼包的id
	private String ftId;

	/**
	 * Shared options for the gift bag logo, with a default picture; the guild logo builds its own
	 * options in bindGuildInfo.
	 */
	private DisplayImageOptions displayOptions;

	// 礼包
	private ImageView logoImage;
	private TextView titleText;
	private TextView deadlineText;
	private GuildGiftbagProgressBar progressBar;
	private TextView costText;
	private TextView descriptionText;
	private TextView applyButton;

	// 公会
	private View guildItemView;
	private ImageView guildLogoImage;
	private TextView guildNameText;
	private TextView guildLevelText;
	private TextView guildIntroText;
	private TextView memberNumText;
	private TextView maxMemberText;
	private TextView giftbagTypesText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params are not taken from the container.
		View convertView = inflater.inflate(R.layout.guild_giftbag_info, null);
		initViews(convertView);
		// initViews must run first, because loadDetail writes to applyButton.
		loadDetail();
		return convertView;
	}

	void initViews(View convertView) {
		displayOptions = ImageOptionsHolder
				.createDisplayOptions(R.drawable.app_pic_default);
		logoImage = (ImageView) convertView
				.findViewById(R.id.guild_giftbag_apply_top_pic);
		titleText = (TextView) convertView
				.findViewById(R.id.guild_giftbag_apply_top_name);
		deadlineText = (TextView) convertView
				.findViewById(R.id.guild_giftbag_apply_top_dealtime);
		progressBar = (GuildGiftbagProgressBar) convertView
				.findViewById(R.id.guild_giftbag_apply_top_progressbar);
		costText = (TextView) convertView
				.findViewById(R.id.guild_giftbag_apply_notify_text_apply_consumption);
		descriptionText = (TextView) convertView
				.findViewById(R.id.guild_giftbag_apply_description);
		applyButton = (TextView) convertView
				.findViewById(R.id.guild_giftbag_apply_top_btn);
		// The fragment itself is the click listener, and onClick tells the views apart by id.
		applyButton.setOnClickListener(this);

		guildItemView = convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout);
		guildItemView.setOnClickListener(this);
		guildLogoImage = (ImageView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_pic);
		guildNameText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_name);
		guildLevelText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_lv);
		guildIntroText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_info);
		memberNumText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_numbers);
		maxMemberText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_max_numbers);
		giftbagTypesText = (TextView) convertView
				.findViewById(R.id.applyed_giftbag_guild_item_layout_giftbag_types);
	}

	/**
	 * Reused by the detail request and the claim request, and holds the most recent dialog so
	 * onRequestFinish can dismiss it.
	 */
	private LoadingDialog loadingDialog;

	// 加载详情
	void loadDetail() {
		String uid = LoginStore.getUid(getActivity());
		// Both ids come from the fragment arguments and are kept in fields because the claim
		// request in onClick sends them again.
		ftId = getArguments().getString("ft_id");
		guildId = getArguments().getString("guild_id");
		// 加载状态
		applyButton.setText(R.string.text_get_giftbag);
		// 请求详情
		loadingDialog = new LoadingDialog(getActivity()).setMessage(
				getString(R.string.text_get_guild_giftbag)).show();
		// The reply comes back through onRequestSuccess and onRequestFinish on this fragment.
		GuildApi.getFahaoDetail(getActivity(), ftId, guildId, uid, this);
	}

	@Override
	public void onRequestFinish(String url) {
		// The isAdded check skips a reply that lands after the fragment has left its activity.
		if (isAdded()) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guild_giftbag_apply_top_btn:
			// 点击领取
			String token = LoginStore.getUid(getActivity());
			if (TextUtils.isEmpty(token)) {
				Toast.makeText(getActivity(), R.string.text_login_session_fail,
						Toast.LENGTH_SHORT).show();
				ActivityNavigator.openLogin(getActivity());
			} else {
				// 显示加载状态
				loadingDialog = new LoadingDialog(getActivity()).setMessage(
						getString(R.string.text_get_guild_giftbag)).show();
				String deviceId = AppUtils.getDeviceId(getActivity());
				GuildApi.getNumber(getActivity(), ftId, guildId, token,
						deviceId, this);
			}
			break;
		// Reached from the result dialog's button, which received this fragment as its listener in
		// onRequestSuccess.
		case R.id.guild_apply_giftbag_notify_btn:
			// 复制激活码
			String pwd = v.getTag().toString();
			if (!TextUtils.isEmpty(pwd)) {
				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(v.getTag().toString());
				Toast.makeText(getActivity(), R.string.text_copy_success, Toast.LENGTH_SHORT)
						.show();
			}
			// Dismissed even when the code is empty, so the dialog closes on either outcome; this
			// relies on a claim reply having created resultDialog.
			resultDialog.dismiss();
			break;
		}
	}

	private ConfirmDialog resultDialog;

	@Override
	public void onRequestSuccess(String value, String url) {
		// Parsed before the isAdded check, and its data field carries the payload for both urls.
		ErrorMsgBean bean = ErrorMsgBean.parseJson(value);
		if (isAdded()) {
			// The url tells which request answered: the detail request or the claim request.
			if (url.equals("guild/fahao/getfahaodetail")) {
				// 获取好号详情
				// 解析获取到的详情
				GuildGiftbagInfoBean giftbagInfoBean = GuildGiftbagInfoBean
						.parseJson(bean.getData());
				// 绑定公会信息
				GuildApplyedGiftbagBean guildBean = giftbagInfoBean
						.getGiftbagBean();
				bindGuildInfo(guildBean);
				// 绑定礼包信息
				GuildGiftbagApplyBean applyBean = giftbagInfoBean
						.getApplyBean();
				bindGiftbagInfo(applyBean);
			} else if (url.equals("guild/fahao/getnumber")) {
				// 获取码
				GuildGiftbagApplyMsgBean msgBean = GuildGiftbagApplyMsgBean
						.parseJson(bean.getData());
				// The first color and the confirm label describe a failed claim; a success swaps
				// in the second color and the copy label.
				int color = 0xFFDE6057;
				String text = getString(R.string.text_sure);
				if (bean.getErrcode() == 0) {
					// 成功获取激活码
					// 更新进度
					progressBar.setProgress(progressBar.getProgress() - 1);
					color = 0xFFF17523;
					text = getString(R.string.text_copy);
					// Status 2 greys the button out and makes it unclickable, so no further claim
					// can be started from this screen.
					updateApplyButton(2);
				}
				// The server message and the card number both go to the dialog, and its button
				// reports back to onClick.
				resultDialog = new ConfirmDialog(getActivity()).setContent(
						bean.getMsg(), msgBean.getCard_no(), color, text, this)
						.show();
			}
		}
	}

	/**
	 * 绑定公会数据
	 */
	private void bindGuildInfo(GuildApplyedGiftbagBean guildBean) {
		ImageLoader.getInstance().displayImage(guildBean.getImg(),
				guildLogoImage,
				ImageOptionsHolder.createDisplayOptions(R.drawable.gh_pic_moren));
		guildNameText.setText(guildBean.getGuild_name());
		guildLevelText.setText(getResources().getString(R.string.text_lv,
				guildBean.getLevel()));
		guildIntroText.setText(guildBean.getIntroduction());
		// The member count is shown as "count/" and the maximum sits in its own view, so 12
		// members of 50 show as "12/" beside "50".
		memberNumText.setText(new StringBuilder().append(
				guildBean.getMember_nums()).append("/").toString());
		maxMemberText.setText(guildBean.getMember_max());
		giftbagTypesText.setText(guildBean.getFahao_nums());
	}

	/**
	 * 绑定礼包信息
	 */
	private void bindGiftbagInfo(GuildGiftbagApplyBean applyBean) {
		ImageLoader.getInstance().displayImage(applyBean.getLogo(), logoImage,
				displayOptions);
		titleText.setText(applyBean.getTitle());
		deadlineText.setText(getResources().getString(R.string.text_deadtime,
				applyBean.getEnd_time()));
		progressBar.setProgress(applyBean.getRemain());
		costText.setText(applyBean.getCost_activity());
		// The description is rendered as HTML markup, not as plain text.
		descriptionText.setText(Html.fromHtml(applyBean.getDescription()));
		updateApplyButton(applyBean.getStatus());
	}

	/**
	 * Status is both a state and an index into get_guild_giftbag_status. Only 1 is clickable, 0
	 * keeps the normal background but cannot be clicked, and anything above 1 is greyed out. For
	 * example, status 2 gives a grey, unclickable button labelled with the third array entry. A
	 * status outside the array's bounds throws.
	 */
	public void updateApplyButton(int status) {
		applyButton.setClickable(status == 1);
		if (status > 1) {
			applyButton.setBackgroundResource(R.color.unable_click);
		} else {
			applyButton
					.setBackgroundResource(R.drawable.guild_giftbag_apply_btn_selector);
		}
		String[] stateStrings = getResources().getStringArray(
				R.array.get_guild_giftbag_status);
		applyButton.setText(stateStrings[status]);
	}
}
