/*
 * Shows one guild's profile, chosen by the "gid" intent extra, and lets the current user join it,
 * sign in, report it or quit it through a menu that depends on the user's role. Each onResume
 * calls loadGuildInfo, which hands the signed reply to GuildDetailHandler. bindGuild fills the
 * views from a Guild, keeps it in the guild field and builds the popup menu for the user's role.
 * Clicks on the page and in the menu go through onClick. Dialog callbacks and login results in
 * onActivityResult feed the request methods, each of which sends an "r" route with its own
 * handler.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.bean.Guild;
import com.renledex.bean.GuildNotice;
import com.renledex.ui.ChairmanMenu;
import com.renledex.ui.GuildDetailsGamesCell;
import com.renledex.ui.MemberMenu;
import com.renledex.ui.VicePresidentMenu;
import com.renledex.ui.dialog.OnBindMobileClickListener;
import com.renledex.ui.dialog.OnDialogClickListener;
import com.renledex.ui.dialog.OnJoinListener;
import com.renledex.ui.dialog.OnReportListener;
import com.renledex.ui.dialog.QuitGuildDialog;
import com.renledex.ui.dialog.ReportGuildDialog;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.DateUtils;
import com.renledex.util.DensityUtil;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;
import com.renledex.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the listener interfaces itself, so dialogs and menus call straight back
 * into it; every callback acts on guildId.
 */
public class GuildDetailActivity extends Activity
		implements View.OnClickListener, OnBindMobileClickListener,
		OnJoinListener, OnDialogClickListener, OnReportListener {
	/**
	 * Refers to this same object, set in onCreate; it is passed as the Context and listener to
	 * helpers and dialogs.
	 */
	GuildDetailActivity activity;
	/**
	 * The guild id from the intent; every request and navigation on this screen uses it.
	 */
	String guildId;
	String userId;
	/**
	 * The last Guild given to bindGuild; it is null until the first bind, and the owner, join,
	 * notice and manage clicks read it.
	 */
	Guild guild;

	static final String TAG = LogUtil.makeLogTag(GuildDetailActivity.class);

	private TextView titleView;
	private View moreButton;
	private ImageView moreIcon;
	private ImageView newBadge;
	private View detailScroll;
	private View loadingView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView levelView;
	private TextView idView;
	private TextView activityView;
	private TextView introView;
	Button signInButton;
	private TextView memberCountView;
	private TextView giftCountView;
	TextView signInCountView;
	private ImageView ownerAvatarView;
	private TextView ownerNameView;
	private TextView noticeEditView;
	private View noticeLayout;
	private TextView noticeTitleView;
	private TextView noticeContentView;
	private ImageView noticeArrow;
	private GuildDetailsGamesCell gamesCell;
	/**
	 * A field, so it lives across bindGuild calls; each non-empty game list is merged into it
	 * before it is handed to gamesCell.
	 */
	private List<AppBean> games = new ArrayList<AppBean>();
	private View joinLayout;

	private DisplayImageOptions avatarOptions = ImageOptionsHolder
			.getDefaultPicOptions();
	private DisplayImageOptions ownerAvatarOptions = ImageOptionsHolder
			.createDisplayOptions(R.drawable.syzx_avatar_player_small);

	/**
	 * Rebuilt on each bindGuild for a logged-in member and stays null otherwise, which is why
	 * showMenu and dismissMenu check it.
	 */
	private PopupWindow popupWindow;

	private ChairmanMenu chairmanMenu;
	private VicePresidentMenu vicePresidentMenu;

	private GuildNotice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guild_detail);

		guildId = getIntent().getStringExtra("gid");
		activity = this;
		userId = LoginStore.getUid(activity);

		findViewById(R.id.ll_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(R.string.guild_detail);
		moreButton = findViewById(R.id.ll_more);
		moreButton.setOnClickListener(this);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		moreIcon.setImageResource(R.drawable.syzx_btn_icon_moreoverflow);
		newBadge = (ImageView) findViewById(R.id.iv_new);

		detailScroll = findViewById(R.id.sv_detail);
		loadingView = findViewById(R.id.loading);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		levelView = (TextView) findViewById(R.id.tv_level);
		idView = (TextView) findViewById(R.id.tv_id);
		activityView = (TextView) findViewById(R.id.tv_activity);
		introView = (TextView) findViewById(R.id.tv_intro);
		signInButton = (Button) findViewById(R.id.btn_sign_in);
		signInButton.setOnClickListener(this);
		memberCountView = (TextView) findViewById(R.id.tv_member_count);
		giftCountView = (TextView) findViewById(R.id.tv_gift_count);
		signInCountView = (TextView) findViewById(R.id.tv_sign_in_count);
		// The owner row and the join button get no field; onClick tells their clicks apart by view
		// id.
		findViewById(R.id.rl_owner).setOnClickListener(this);
		ownerAvatarView = (ImageView) findViewById(R.id.iv_owner_avatar);
		ownerNameView = (TextView) findViewById(R.id.tv_owner_name);
		noticeEditView = (TextView) findViewById(R.id.tv_notice_edit);
		noticeEditView.setOnClickListener(this);
		noticeLayout = findViewById(R.id.ll_notice);
		noticeTitleView = (TextView) findViewById(R.id.tv_notice_title);
		noticeContentView = (TextView) findViewById(R.id.tv_notice_content);
		noticeArrow = (ImageView) findViewById(R.id.iv_notice_arrow);
		gamesCell = (GuildDetailsGamesCell) findViewById(R.id.games_cell);

		joinLayout = findViewById(R.id.ll_join);
		findViewById(R.id.btn_join).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the role, the counts and the sign-in state after the
		// user returns from the login, notice or management screens.
		loadGuildInfo(guildId);
	}

	/**
	 * Sends the user id along with the guild id; the reply goes to GuildDetailHandler, which is
	 * built with this activity.
	 */
	final void loadGuildInfo(String gid) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/guildinfo");
		params.put("uid", userId);
		params.put("gid", gid);

		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailHandler(this));
	}

	void bindGuild(Guild guild) {
		// Stores the gift total in preferences under "guild_game_nums" before any view is bound.
		PreferenceUtils.putStringPref(activity, "guild_game_nums",
				guild.getGift_all_count());
		// Overwrites the reply's gid with the id this screen was opened with, so the id text, the
		// sign-in preference key and later navigation all use guildId.
		guild.setGid(guildId);
		this.guild = guild;
		String avatar = guild.getAvatar();
		// An empty field leaves the view's current text or image in place, so a partial reply does
		// not blank a value shown by an earlier load.
		if (!StringUtils.isEmpty(avatar)) {
			ImageLoader.getInstance().displayImage(avatar, avatarView,
					avatarOptions);
		}

		String name = guild.getName();
		if (!StringUtils.isEmpty(name)) {
			titleView.setText(name);
			nameView.setText(name);
		}

		String level = guild.getLevel();
		if (!StringUtils.isEmpty(level)) {
			levelView.setText(activity
					.getString(R.string.guild_level, level));
		}

		String gid = guild.getGid();
		if (!StringUtils.isEmpty(gid)) {
			idView.setText(gid);
		}

		String guildActivity = guild.getActivity();
		if (!StringUtils.isEmpty(guildActivity)) {
			activityView.setText(guildActivity);
		}

		String intro = guild.getIntro();
		if (!StringUtils.isEmpty(intro)) {
			introView.setText(intro);
		}

		String memberCount = guild.getMemberCount();
		String memberMax = guild.getMemberMax();
		// Shown as count/max, for example "12/50"; unlike the other fields, this line is written
		// even when a part is empty.
		memberCountView.setText(new StringBuilder(String.valueOf(memberCount))
				.append("/").append(memberMax).toString());

		String giftCount = guild.getGiftCount();
		if (!StringUtils.isEmpty(giftCount)) {
			giftCountView.setText(giftCount);
		}

		String signInCount = guild.getSignInCount();
		if (!StringUtils.isEmpty(signInCount)) {
			signInCountView.setText(activity.getString(
					R.string.guild_sign_in_count, signInCount));
		}

		String ownerAvatar = guild.getOwnerAvatar();
		if (!StringUtils.isEmpty(ownerAvatar)) {
			ImageLoader.getInstance().displayImage(ownerAvatar, ownerAvatarView,
					ownerAvatarOptions);
		}

		String ownerName = guild.getOwnerName();
		if (!StringUtils.isEmpty(ownerName)) {
			ownerNameView.setText(ownerName);
		}

		String uid = guild.getUid();
		// Only the owner, whose uid matches the logged-in user, sees the notice edit link.
		if (userId.equals(uid)) {
			noticeEditView.setVisibility(View.VISIBLE);
		} else {
			noticeEditView.setVisibility(View.GONE);
		}

		notice = guild.getNotice();
		// When the reply has no notice, the notice views keep what they showed before.
		if (notice != null) {
			String title = notice.getTitle();
			String content = notice.getContent();
			String url = notice.getUrl();

			if (StringUtils.isEmpty(title)) {
				noticeTitleView.setText(R.string.guild_notice_empty);
			} else {
				noticeTitleView.setText(title);
			}
			noticeContentView.setText(content);

			// The notice row is tappable, with an arrow, only for a non-empty URL that passes
			// isValidUrl; otherwise its listener is removed so a URL from an earlier load can't be
			// opened.
			if (!StringUtils.isEmpty(url) && UrlUtil.isValidUrl(url)) {
				noticeArrow.setVisibility(View.VISIBLE);
				noticeLayout.setOnClickListener(new GuildDetailShareClickListener(
						this, url));
			} else {
				noticeArrow.setVisibility(View.GONE);
				noticeLayout.setOnClickListener(null);
			}
		}

		List<AppBean> gameList = guild.getGames();
		if (!ListUtils.isNullOrEmpty(gameList)) {
			// The game count comes from the list size, so three games give "3"; it is stored on
			// the Guild that later navigation passes on.
			guild.setGameCount(String.valueOf(gameList.size()));

			ListUtils.addAllMoveToEnd(games, gameList);
			gamesCell.setGames(guildId, games);
		}

		String role = guild.getRole();
		// An empty role or "-1" means the user is not a member, so the join bar replaces the
		// sign-in button and the menu button.
		if (StringUtils.isEmpty(role) || "-1".equals(role)) {
			signInButton.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
		} else {
			signInButton.setVisibility(View.VISIBLE);
			// the last sign-in is stored per user and guild
			long millis = PreferenceUtils.getLongPref(activity, new StringBuilder(
					String.valueOf(userId)).append("-")
					.append(gid).toString());
			if (DateUtils.isSameDay(millis)) {
				signInButton.setText(R.string.guild_has_sign_in);
				signInButton.setEnabled(false);
			} else {
				signInButton.setText(R.string.guild_sign_in);
				signInButton.setEnabled(true);
			}

			joinLayout.setVisibility(View.GONE);
			// The menu button and popup are built only for a logged-in member.
			if (LoginStore.isLogin(activity)) {
				moreButton.setVisibility(View.VISIBLE);

				boolean haveNew = guild.isHaveNew();
				if (haveNew) {
					newBadge.setVisibility(View.VISIBLE);
				} else {
					newBadge.setVisibility(View.GONE);
				}

				// The menu width is 195dp, converted to pixels for the screen density.
				int width = DensityUtil.dip2px(activity, 195.0F);
				// "2" is the chairman, "1" the vice president
				if ("2".equals(role)) {
					// The chairman and vice-president menus are kept in fields so a member-verify
					// click can clear their badges; the member menu is only a local variable.
					chairmanMenu = (ChairmanMenu) LayoutInflater.from(activity)
							.inflate(R.layout.popup_menu_chairman, null);
					chairmanMenu.setCustomOnClickListener(this);
					chairmanMenu.setNewBadgeVisible(haveNew);
					popupWindow = new PopupWindow(chairmanMenu, width,
							LayoutParams.WRAP_CONTENT, true);
				} else if ("1".equals(role)) {
					vicePresidentMenu = (VicePresidentMenu) LayoutInflater
							.from(activity).inflate(
									R.layout.popup_menu_vice_president, null);
					vicePresidentMenu.setCustomOnClickListener(this);
					vicePresidentMenu.setNewBadgeVisible(haveNew);
					popupWindow = new PopupWindow(vicePresidentMenu, width,
							LayoutParams.WRAP_CONTENT, true);
				} else {
					MemberMenu memberMenu = (MemberMenu) LayoutInflater.from(
							activity).inflate(R.layout.popup_menu_member, null);
					memberMenu.setCustomOnClickListener(this);
					popupWindow = new PopupWindow(memberMenu, width,
							LayoutParams.WRAP_CONTENT, true);
				}

				// A background drawable together with outside-touchable lets a tap outside the
				// popup dismiss it, since PopupWindow ignores outside touches without a background
				// on older Android versions.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable());
			} else {
				moreButton.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.rl_owner:
				String uid = guild.getUid();
				if (!StringUtils.isEmpty(uid)) {
					ActivityNavigator.openUserCenter(activity, uid);
				}
				break;
			case R.id.btn_join:
				// When guild.isJoined() is true, the join is refused with a toast and no request
				// is sent.
				if (guild.isJoined()) {
					ToastUtils.showToastRes(activity,
							R.string.guild_join_limit_tip);
				} else {
					// A logged-in user goes to the mobile-binding check first; anyone else is sent
					// to login with request code 2, and onActivityResult resumes the join from
					// there.
					if (LoginStore.isLogin(activity)) {
						checkBindMobile();
					} else {
						ActivityNavigator.openLoginForResult(activity,
								2);
					}
				}
				break;
			case R.id.tv_notice_edit:
				ActivityNavigator.openGuildNotice(activity, guild);
				break;
			case R.id.ll_more:
				showMenu();
				// Opening the menu hides the badge on the toolbar.
				newBadge.setVisibility(View.GONE);
				break;
			case R.id.btn_sign_in:
				if (LoginStore.isLogin(activity)) {
					signIn(guildId);
				} else {
					// Request code 1 makes onActivityResult resume the sign-in once login returns
					// RESULT_OK.
					ActivityNavigator.openLoginForResult(activity,
							1);
				}
				break;
			case R.id.member_verify:
				// Either menu may be null depending on the role, so both are checked.
				if (chairmanMenu != null) {
					chairmanMenu.setNewBadgeVisible(false);
				}
				if (vicePresidentMenu != null) {
					vicePresidentMenu.setNewBadgeVisible(false);
				}
				// Each menu action dismisses the popup before opening another screen or dialog.
				dismissMenu();
				ActivityNavigator.openGuildMemberVerify(activity, guildId);
				break;
			case R.id.tv_member_list:
				dismissMenu();
				ActivityNavigator.openGuildMemberManage(activity, guildId, false);
				break;
			case R.id.tv_issue_notice:
				dismissMenu();
				ActivityNavigator.openGuildNotice(activity, guild);
				break;
			case R.id.tv_apply_gift:
				dismissMenu();
				ActivityNavigator.openGuildPresidentApplyGiftbag(activity, guildId);
				break;
			case R.id.tv_guild_manage:
				dismissMenu();
				// Request code 3 makes this screen finish when management returns RESULT_OK.
				ActivityNavigator.openGuildManageForResult(activity,
						3, guild);
				break;
			case R.id.tv_guild_privilege:
				dismissMenu();
				ActivityNavigator.openGuildPrivilege(activity, guildId);
				break;
			case R.id.tv_report_guild:
				dismissMenu();
				// This activity is the dialog's listener, so its result comes back through
				// onReport; the quit dialog below answers through onDialogClick.
				new ReportGuildDialog(activity, activity).show();
				break;
			case R.id.tv_quit_guild:
				dismissMenu();
				new QuitGuildDialog(activity, activity).show();
				break;
			default:
				break;
		}
	}

	private void showMenu() {
		if (popupWindow != null) {
			popupWindow.showAsDropDown(moreButton);
		}
	}

	private void dismissMenu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result, such as a cancelled login, is ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2: // logged in to join
					// userId is read again because the user may have just logged in, while the
					// field still holds the value read in onCreate.
					userId = LoginStore.getUid(activity);
					checkBindMobile();
					break;
				case 1: // logged in to sign in
					userId = LoginStore.getUid(activity);
					signIn(guildId);
					break;
				case 3: // returned from guild management
					finish();
					break;
				default:
					break;
			}
		}
	}

	private void checkBindMobile() {
		// Reads the uid fresh from LoginStore rather than from the userId field.
		final String uid = LoginStore.getUid(activity);
		RequestParams params = new RequestParams();
		params.put("r", "user/IsBindMobile");
		params.put("uid", uid);
		// The reply goes to GuildDetailDialogHandler; choosing to bind a mobile comes back through
		// onBindMobileClick.
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailDialogHandler(this));
	}

	@Override
	public void onBindMobileClick(View v) {
		ActivityNavigator.openUserBindMobile(activity);
	}

	private void signIn(String gid) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/sign");
		params.put("uid", userId);
		params.put("gid", gid);
		// The gid is also given to the sign-in handler.
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailSignInHandler(this, gid));
	}

	private void reportGuild(String gid, String content) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/report");
		params.put("uid", userId);
		params.put("gid", gid);
		params.put("content", content);
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailMessageHandler(this));
	}

	private void exitGuild(String gid) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/exitguild");
		params.put("uid", userId);
		params.put("gid", gid);
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailExitHandler(this));
	}

	private void applyJoin(String gid, String validMsg) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/user/applyjoinguild");
		params.put("uid", userId);
		params.put("gid", gid);
		params.put("valid_msg", validMsg);
		HttpUtils.sendSignedRequest(activity, "https://api3.guildcenter.example/index.php", params,
				new GuildDetailVerifyHandler(this));
	}

	/**
	 * The loading view is hidden in both cases; true hides the detail scroll and false shows it.
	 */
	void setLoading(boolean b) {
		loadingView.setVisibility(View.GONE);
		if (b) {
			detailScroll.setVisibility(View.GONE);
		} else {
			detailScroll.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onJoin(String validMsg) {
		applyJoin(guildId, validMsg);
	}

	@Override
	public void onDialogClick(View v) {
		exitGuild(guildId);
	}

	@Override
	public void onReport(String reason) {
		// Logs the reason, then sends the report for this guild.
		LogUtil.log(TAG, "reason " + reason);
		reportGuild(guildId, reason);
	}

}
