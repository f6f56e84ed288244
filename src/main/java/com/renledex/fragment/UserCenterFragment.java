/*
 * Shows a user's profile page: avatar, name, location, trend, favourite and visitor counts, game
 * counts, and for other users their guilds and a message or add-friend button. The uid comes from
 * the fragment arguments, and isSelf picks the mode: for the own profile a cached profile is
 * rendered at once and a login request is sent with an empty uid, while for another user the login
 * request carries that uid and the user's guilds are requested as well. Replies come back through
 * onRequestSuccess, onRequestError and onRequestFinish, told apart by urlEnd. onClick handles
 * navigation, retries and the friend-request flow.
 */
package com.renledex.fragment;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AddFrientBean;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.bean.Profile;
import com.renledex.bean.UsrCenterGuildBean;
import com.renledex.provider.App;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.GuildApi;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;
import com.renledex.widget.ConfirmDialog;
import com.renledex.widget.LoadingDialog;
import com.renledex.widget.UsrCenterOtherLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for its views and dialogs, request callback for GuildApi, and item
 * listener for the guild list in otherLayout.
 */
public class UserCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ImageView avatarView;

    /** 用户昵称 */
    private TextView nameView;
    
    /** 用户所在地区 */
    private TextView locationView;
    
    /** 用户状态数 */
    private TextView trendsCountView;
    
    /** 关注数 */
    private TextView favouriteCountView;
    
    /** 访客数 */
    private TextView visitorCountView;
    
    /** 可玩游戏数 */
    private TextView playingCountView;
    
    /** 玩过游戏数 */
    private TextView playedGamesCountView;
	
	/**
	 * Message button on another user's page; its text switches to the add-friend label when the
	 * profile says the user is not a friend.
	 */
	private TextView addFriendView;
    
    /** 显示用的提示信息 */
    private TextView notifyInfoView;
    
    /**
     * Loading overlay toggled by showLoading; onRequestFinish hides it after every request.
     */
    private View loadingView;
    
    /**
     * Holds the viewed user's guilds and the guild retry notice; it is only made visible for other
     * users.
     */
    private UsrCenterOtherLayout otherLayout;
	
	/**
	 * uid is the viewed user's id from the arguments; username and passwordMd5 are read from the
	 * "renledex" preferences and resent with each login request.
	 */
	private String uid, username, passwordMd5;
	
    /**
     * True only when the argument uid is non-empty and equals the stored own uid, so an empty uid
     * gives the other-user layout.
     */
    private boolean isSelf;
    
    /**
     * Last parsed profile; null until a profile renders, and the message button does nothing until
     * then.
     */
    private Profile profile;
    
    private ConfirmDialog confirmDialog;
    
    private LoadingDialog loadingDialog;
    
    /**
     * Set by the guild reply; onItemClick indexes it by list position.
     */
    private List<UsrCenterGuildBean> guildList;
    
	private void bindViews(View view) {
        // 用户信息
        view.findViewById(R.id.usr_center_usr_info_layout).setOnClickListener(this);
        
		this.avatarView = (ImageView) view.findViewById(R.id.usr_center_pic);
        this.nameView = (TextView) view.findViewById(R.id.usr_center_name);
        this.locationView = (TextView) view.findViewById(R.id.usr_center_location);
        
        // 我的动态
        LinearLayout usrCenterTrends= (LinearLayout) view.findViewById(R.id.usr_center_trends);
        ((TextView) usrCenterTrends.findViewById(R.id.usr_center_item_titel_name)).setText(R.string.trends);
        this.trendsCountView = (TextView) usrCenterTrends.findViewById(R.id.usr_center_item_titel_num);
        usrCenterTrends.setOnClickListener(this);
        
        // 我的关注
        LinearLayout usrCenterFavorit = (LinearLayout) view.findViewById(R.id.usr_center_favorit);
        ((TextView) usrCenterFavorit.findViewById(R.id.usr_center_item_titel_name)).setText(R.string.favourite);
        this.favouriteCountView = (TextView) usrCenterFavorit.findViewById(R.id.usr_center_item_titel_num);
        usrCenterFavorit.setOnClickListener(this);
        
        // 我的访客
        LinearLayout usrCenterVisiton = (LinearLayout) view.findViewById(R.id.usr_center_visit);
        ((TextView) usrCenterVisiton.findViewById(R.id.usr_center_item_titel_name)).setText(R.string.visitor);
        this.visitorCountView = (TextView) usrCenterVisiton.findViewById(R.id.usr_center_item_titel_num);
        usrCenterVisiton.setOnClickListener(this);
        
        // 可玩游戏
        this.playingCountView = (TextView) view.findViewById(R.id.usr_center_playing_counts);
        this.playingCountView.setOnClickListener(this);
        view.findViewById(R.id.usr_center_playing_layout).setOnClickListener(this);
        
        // 玩过游戏
        this.playedGamesCountView = (TextView) view.findViewById(R.id.usr_center_played_game_counts);
        this.playedGamesCountView.setOnClickListener(this);
        view.findViewById(R.id.usr_center_played_game_layout).setOnClickListener(this);
        
        // Read here because isSelf below depends on it; loadData reads both, so bindViews has to
        // run first.
        uid = getArguments().getString("uid");
        
        this.notifyInfoView = (TextView) view.findViewById(R.id.usr_center_notify_info);
        this.notifyInfoView.setOnClickListener(this);
		
		this.loadingView = view.findViewById(R.id.loading_data);
		
		String selfUid = AndroidUtils.getRenledexString(getActivity(), "uid");
		isSelf = !TextUtils.isEmpty(uid) && uid.equals(selfUid);
		
		// For other users the arrow, own-user section and trends block are hidden and the
		// other-user layout shown.
		if (!isSelf) {
			view.findViewById(R.id.usr_center_arrow).setVisibility(View.GONE);
			view.findViewById(R.id.usr_center_usr_layout).setVisibility(View.GONE);
			view.findViewById(R.id.usr_center_usr_trends_layout).setVisibility(View.GONE);
			view.findViewById(R.id.usr_center_other_layout).setVisibility(View.VISIBLE);
		}
		
		bindGuildViews(view);
		bindOtherViews(view);
	}
	
	private void loadData() {
		username = PreferenceUtils.getStringPrefFrom(getActivity(), "renledex", "username", "");
		passwordMd5 = PreferenceUtils.getStringPrefFrom(getActivity(), "renledex", "passwordMD5", "");
		
		// Own profile: the cached usr_center_info JSON is rendered right away so the page has
		// content while the request runs; another user's page has no such cache and also needs the
		// guild request.
		if (isSelf) {
			String usrCenterInfo = PreferenceUtils.getStringPrefFrom(getActivity(), "renledex", "usr_center_info", "");
			renderProfile(usrCenterInfo);
            GuildApi.login(getActivity(), username, passwordMd5, "", this);
		} else {
	        GuildApi.login(getActivity(), username, passwordMd5, uid, this);
	        GuildApi.getUserCenterMyGuild(getActivity(), uid, this);
		}
	}
	
	/**
	 * Shows or hides the loading overlay and sets its text; retries call it with VISIBLE and
	 * onRequestFinish with GONE.
	 */
	private void showLoading(int visibility, String info) {
		loadingView.setVisibility(visibility);
		((TextView) loadingView.findViewById(R.id.loading_data_view)).setText(info);
	}
	
	private void bindOtherViews(View view) {
		addFriendView = (TextView) view.findViewById(R.id.usr_center_other_send_msg);
		addFriendView.setOnClickListener(this);
		
		otherLayout = (UsrCenterOtherLayout) view.findViewById(R.id.usr_center_other_layout);
		otherLayout.setNotifyClickListener(this);
	}
	
	private void bindGuildViews(View view) {
        // 我的公会
        view.findViewById(R.id.usr_center_guild).setOnClickListener(this);
        
        // 领取公会礼包
        view.findViewById(R.id.usr_center_get_guild_giftbag).setOnClickListener(this);
	}
	
	/**
	 * If parsing yields null, every view keeps its previous content.
	 */
	private void renderProfile(String result) {
        profile = GsonUtils.fromJson(result, Profile.class);
		
        if (profile != null) {
            DisplayImageOptions displayOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.syzx_avatar_player_big);
            ImageLoader.getInstance().displayImage(profile.getAvatar(), avatarView, displayOptions);
            
            nameView.setText(profile.getUsername());
            String province = profile.getProvince();
            // Province and city are joined with no separator.
            locationView.setText(province + profile.getCity());
            
            trendsCountView.setText(profile.getTrendCount());
            favouriteCountView.setText(profile.getFavouriteCount());
            visitorCountView.setText(profile.getVisitorCount());
            // The own playable-game count is worked out on the device instead of taken from the
            // profile.
            if (isSelf) {
                // 扫描android手机安装的应用包名
                PackageManager pm = getActivity().getPackageManager();
                Cursor cursor = getActivity().getContentResolver().query(App.CONTENT_URI, App.APP_PROJECTION, null,
                        null, null);
                List<String> packageNames = new ArrayList<String>();
                
                // Counts distinct package names from the App provider that are installed, leaving
                // out this app. Example: rows a, a, this app, b, with b not installed, give 1: the
                // duplicate and this app are skipped, and getPackageInfo throws
                // NameNotFoundException for b, which the catch swallows.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        String appPackageName = cursor.getString(cursor.getColumnIndex("appPackageName"));
                        if (!appPackageName.equals(getActivity().getPackageName())
                                && pm.getPackageInfo(appPackageName, 0) != null
                                && !packageNames.contains(appPackageName)) {
                            packageNames.add(appPackageName);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    cursor.moveToNext();
                }
                
                // Closed before the count is shown; each render opens a new query.
                cursor.close();
                playingCountView.setText(getString(R.string.text_usr_played_game_count, packageNames.size()));
            } else {
                // Other users' counts come from the profile; all game counts share one format
                // string.
                playingCountView.setText(getString(R.string.text_usr_played_game_count, profile.getPlayingGamesCount()));
            }
            
            playedGamesCountView.setText(getString(R.string.text_usr_played_game_count, profile.getPlayedGamesCount()));
			if (!profile.isFriend()) {
				addFriendView.setText(R.string.text_add_friend_btn);
			}
        }
	}
	
	@Override
	public void onRequestError(String urlEnd) {
		if (!isAdded()) {
			return;
		}
		
		// A profile failure shows the notify view as a clickable retry; a guild failure shows the
		// notice in otherLayout. Other paths are ignored.
		if (urlEnd.startsWith("and/anduser/userindex")) {
			notifyInfoView.setClickable(true);
			notifyInfoView.setVisibility(View.VISIBLE);
            notifyInfoView.setText(R.string.text_load_data_fail);
		} else if (urlEnd.equals("guild/user/usercentermyguild")) {
			otherLayout.setNoticeText(getString(R.string.text_guild_load_fail), true);
		}
	}
	
	@Override
	public void onRequestSuccess(String result, String urlEnd) {
		if (!isAdded()) {
			return;
		}
		
		// Any path starting with the userindex path renders the profile, but only the exact path
		// is saved as usr_center_info, the cache loadData renders for the own profile.
		if (urlEnd.startsWith("and/anduser/userindex")) {
	        notifyInfoView.setClickable(false);
            notifyInfoView.setVisibility(View.GONE);
            
            renderProfile(result);
            
            if (urlEnd.equals("and/anduser/userindex")) {
            	PreferenceUtils.putStringPrefFrom(getActivity(), "renledex", "usr_center_info", result);
            }
		} else if (urlEnd.equals("guild/user/usercentermyguild")) {
			ErrorMsgBean errorMsg = ErrorMsgBean.parseJson(result);
			// A non-zero errcode toasts the message and shows the guild failure notice; otherwise
			// the parsed guilds go to otherLayout with this fragment as item listener.
			if (errorMsg.getErrcode() != 0) {
				Toast.makeText(getActivity(), errorMsg.getMsg(), Toast.LENGTH_SHORT).show();
				otherLayout.setNoticeText(getString(R.string.text_guild_load_fail), true);
			} else {
				guildList = UsrCenterGuildBean.parseJsonToList(errorMsg.getData());
				otherLayout.setGuilds(guildList, this);
			}
		} else if (urlEnd.equals("appapi/friend/FriendRequest")) {
			AddFrientBean addFriend = AddFrientBean.parseJson(result);
			String toastInfo = "";
			//附注 status 1 : 成功， 0 ：失败
			if (addFriend.getStatus() == 0) {
				toastInfo = getString(R.string.text_add_friend_fail);
			} else if (addFriend.getStatus() == 1) {
				toastInfo = getString(R.string.text_add_friend_send);
			} else if (addFriend.getStatus() == 2) {
				toastInfo = getString(R.string.text_add_friend_is_friend);
			}
			Toast.makeText(getActivity(), toastInfo, Toast.LENGTH_SHORT).show();
		} 
	}
	
	@Override
	public void onRequestFinish(String urlEnd) {
		if (!isAdded()) {
			return;
		}
		
		// Runs for each request, so the overlay and dialog close after every reply, even while
		// another request is still pending.
		showLoading(View.GONE, "");
		
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 用户信息
	        case R.id.usr_center_usr_info_layout: {
	            ActivityNavigator.openUserDetails(getActivity(), uid);
	            break;
	        }
	        // Confirm button of the add-friend ConfirmDialog built in the send-message case, which
	        // passes this fragment as listener. Without a stored own uid it opens login and leaves
	        // the dialog open; otherwise it sends the request and falls through to cancel so the
	        // dialog closes.
	        case R.id.guild_apply_giftbag_notify_btn: {
	        	String mSelfUid = LoginStore.getUid(getActivity());
	        	if (TextUtils.isEmpty(mSelfUid)) {
					Toast.makeText(getActivity(), R.string.text_login_session_fail, Toast.LENGTH_SHORT).show();
					ActivityNavigator.openLogin(getActivity());
					break;
				}
	        	loadingDialog = new LoadingDialog(getActivity())
	        	.setMessage(R.string.text_adding_friend)
	        	.show();
	        	
	        	GuildApi.sendFriendRequest(getActivity(), mSelfUid, uid, "", this);
			}
			case R.id.cancel: {
				confirmDialog.dismiss();
				break;
			}
	        // 我的动态
	        case R.id.usr_center_trends: {
	            ActivityNavigator.openTrend(getActivity(), uid, username);
	            break;
	        }
	        case R.id.usr_center_favorit: {
	            ActivityNavigator.openFavourite(getActivity(), uid);
	            break;
	        }
	        case R.id.usr_center_visit: {
	            ActivityNavigator.openRecentVisitor(getActivity(), uid);
	            break;
	        }
	        // 可玩游戏
	        case R.id.usr_center_playing_layout: {
	            ActivityNavigator.openGameList(getActivity(), uid, isSelf);
	            break;
	        }
	        // 玩过游戏
	        case R.id.usr_center_played_game_layout: {
	            ActivityNavigator.openGameListForUser(getActivity(), uid);
	            break;
	        }
	        case R.id.usr_center_guild: {
	        	ActivityNavigator.openUsrCenterGuild(getActivity());
	            break;
	        }
	        case R.id.usr_center_get_guild_giftbag: {
	        	ActivityNavigator.openUsrApplyedGuildGiftbag(getActivity());
	            break;
	        }
	        // Retry after a profile failure: repeats only the login request from loadData, not the
	        // guild request.
	        case R.id.usr_center_notify_info: {
	            showLoading(View.VISIBLE, getString(R.string.text_get_usr_info));
                if (isSelf) {
                    GuildApi.login(getActivity(), username, passwordMd5, "", this);
                } else {
                    GuildApi.login(getActivity(), username, passwordMd5, uid, this);
                }
	            break;
	        }
			// Retry for the guild list alone.
			case R.id.usr_center_other_guild_null: {
				showLoading(View.VISIBLE, getString(R.string.text_get_usr_guild_info));
				GuildApi.getUserCenterMyGuild(getActivity(), uid, this);
				break;
			}
			//发私信
			case R.id.usr_center_other_send_msg: {
				// A stored own uid is required; without one the user is sent to login.
				String mSelfUid = LoginStore.getUid(getActivity());
				if (TextUtils.isEmpty(mSelfUid)) {
					Toast.makeText(getActivity(), R.string.text_login_session_fail, Toast.LENGTH_SHORT).show();
					ActivityNavigator.openLogin(getActivity());
					break;
				}
				
				// Nothing happens until a profile has rendered, since the friend check needs it.
				// Friends go straight to chat; others get a confirm dialog whose buttons come back
				// to this method.
				if (profile == null) {
					break;
				}
				if (profile.isFriend()) {
					ActivityNavigator.openChat(getActivity(), mSelfUid, uid, profile.getUsername());
				} else {
					confirmDialog = new ConfirmDialog(getActivity())
					.setContent(getString(R.string.text_add_friend), getResources().getColor(R.color.black), Gravity.CENTER, getString(R.string.text_cancel), getString(R.string.text_sure), this)
					.show();
				}
			}
	    }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.usr_center, null);
		bindViews(view);
		loadData();
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index, so this relies on the rows in otherLayout
		// following guildList order.
		if (guildList != null && !guildList.isEmpty()) {
			UsrCenterGuildBean guild = guildList.get(position);
			ActivityNavigator.openGuildDetail(getActivity(), guild.getGuild_id());
		}
	}
}
