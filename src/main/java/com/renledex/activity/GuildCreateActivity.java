/*
 * Builds the screen for creating a new guild or, when a "guild" extra is passed in, editing an
 * existing one. onCreate wires up the form and an add-game panel with local, hot and search grids,
 * and fills the fields in edit mode. All three panel adapters share selectedGames with the form's
 * grid, so a pick made anywhere shows up in the form. The add-game panel and the search each
 * record how many games were selected when they opened, and the back key or the clean button trims
 * the list back to that count. The create button validates the form, turns the games into JSON and
 * sends a signed create or update request.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.adapter.GuildAddGameAdapter;
import com.renledex.adapter.GuildEditGameAdapter;
import com.renledex.bean.AppBean;
import com.renledex.bean.Guild;
import com.renledex.ui.dialog.ModifyIconDialog;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.PhotoUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GuildCreateActivity extends Activity implements View.OnClickListener {
	static final String logTag = LogUtil.makeLogTag(GuildCreateActivity.class);
	
	GuildCreateActivity activity;
	
	private View rootView;
	private EditText nameInput;
	private TextView nameText;
	/**
	 * Selected-game count recorded when a search is submitted; the clean button trims back to it.
	 */
	private int gameCountBeforeSearch;
	private ImageView avatarView;
	private EditText introInput;
	private GridView gamesGrid;
	private Button createButton;
	
	private TextView addGameTitleView;

	private GridView localGrid;
	private GridView hotGrid;
	
	private BaseAdapter gamesAdapter;
	BaseAdapter hotAdapter;
	private BaseAdapter localAdapter;

	private TextView titleView;

	private View addGamePanel;
	private EditText searchInput;
	ImageView cleanButton;

	private Animation showAnimation;
	private Animation hideAnimation;

	private View searchResultView;
	View searchEmptyView;
	GridView searchGrid;
	BaseAdapter searchAdapter;
	List<AppBean> searchResults = new ArrayList<AppBean>();
	
	private DisplayImageOptions imageOptions;
	
	/**
	 * Set by any successful activity result. Creating a guild, but not editing one, is refused
	 * until it is true.
	 */
	private boolean avatarChosen = false;
	/**
	 * Image file sent in the avatar field; while it is null, create and update send no avatar.
	 */
	private File avatarFile;
	/**
	 * Camera output location returned by takePhoto, read back when request code 0 returns so the
	 * photo can be cropped.
	 */
	private Uri pictureUri;
	private ModifyIconDialog avatarDialog;
	
	/**
	 * Games chosen for the guild. The form grid and every add-game adapter share this list, and it
	 * is trimmed from its tail to undo additions.
	 */
	private List<AppBean> selectedGames = new ArrayList<AppBean>();
	private List<AppBean> localApps = new ArrayList<AppBean>();
	List<AppBean> hotGames = new ArrayList<AppBean>();
	
	private ImageView verifyToggle;
	/**
	 * Sent as "true" or "false" in the verify field and kept in step with verifyToggle's selected
	 * state.
	 */
	private boolean joinVerify = false;
	
	/**
	 * Non-null only in edit mode; it switches the source of the name and makes the avatar
	 * optional.
	 */
	private Guild editingGuild;
	
	/**
	 * Empty means the form creates a guild on submit; non-empty means it updates this guild.
	 */
	private String guildId;
	private String userId;

	/**
	 * Selected-game count when the add-game panel opened; pressing back while the panel is open
	 * trims the list to it.
	 */
	int gameCountBeforeAdd;

	/**
	 * Drops games appended after a snapshot, relying on new picks going to the end of the list.
	 * With 2 games before and 5 now, entries 2 to 4 are cleared; if the list did not grow, nothing
	 * changes.
	 */
	void trimGames(int selectedBefore) {
		int selectedAfter = selectedGames.size();
		if (selectedBefore < selectedAfter)
			selectedGames.subList(selectedBefore, selectedAfter).clear();
	}
	
    /**
     * Sends the keyword as a signed searchgame request, handing this activity to the response
     * handler.
     */
    private void searchGames(String keyword) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("r", "guild/game/searchgame");
		params.put("keyword", keyword);
		HttpUtils.sendSignedRequest(activity, "https://api3.guildapp.example/index.php",
				params, new GuildAddGameListHandler(this));
	}
    
    /**
     * Posts the uid, name, optional avatar file, intro, verify flag and games JSON. Any exception
     * while building or sending is only logged, so the user gets no message.
     */
    private void createGuild(String name, String intro, String games) {
    	try {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("r", "guild/guild/create");
			params.put("uid", userId);
			params.put("name", name);
			if (avatarFile != null) {
				params.put("avatar", avatarFile);
			}
			params.put("intro", intro);
			params.put("verify", String.valueOf(joinVerify));
			params.put("games", games);
			HttpUtils.sendSignedRequest(activity, "https://api3.guildapp.example/index.php",
					params, new GuildCreateResultHandler(this));
		} catch (Exception e) {
			LogUtil.error(logTag, e);
		}
	}
    
    /**
     * Sends the same fields as createGuild plus the guild id, but leaves out the name; the
     * response goes to a different handler.
     */
    private void updateGuild(String gid, String intro, String games) {
    	try {
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("r", "guild/guild/update");
			params.put("uid", userId);
			params.put("gid", gid);
			if (avatarFile != null) {
				params.put("avatar", avatarFile);
			}
			params.put("intro", intro);
			params.put("verify", String.valueOf(joinVerify));
			params.put("games", games);
			HttpUtils.sendSignedRequest(activity, "https://api3.guildapp.example/index.php",
					params, new GuildCreateRetryResultHandler(this));
		} catch (Exception e) {
			LogUtil.error(logTag, e);
		}
	}
    
	/**
	 * Empties the search box, hides the result area and refreshes its grid; the selected games are
	 * left as they are.
	 */
	private void clearSearch() {
		searchInput.setText("");
		searchResultView.setVisibility(View.GONE);
		searchAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Opens the panel with an empty search and refreshes the hot grid so its selection marks match
	 * selectedGames.
	 */
	private void showAddGame() {
		clearSearch();
		addGamePanel.setVisibility(View.VISIBLE);
		addGamePanel.startAnimation(showAnimation);
		hotAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Refreshes the form grid because games may have been added or removed while the panel was
	 * open.
	 */
	final void hideAddGame() {
		addGamePanel.setVisibility(View.GONE);
		addGamePanel.startAnimation(hideAnimation);
		gamesAdapter.notifyDataSetChanged();
	}
	
	private void loadRecommendedGames() {
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("r", "guild/game/recommendgame");
        HttpUtils.sendSignedRequest(activity, "https://api3.guildapp.example/index.php",
        		params, new GuildAddGameHotListHandler(this));
    }
	
	/**
	 * showAddGame does not change the selection, so this snapshot is the size of the list before
	 * the panel opened.
	 */
	public void openAddGame() {
		showAddGame();
		gameCountBeforeAdd = selectedGames.size();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled or failed result changes nothing, including avatarChosen.
        if (resultCode != RESULT_OK) return;
        // Set before the request code is checked, so a returned camera photo counts as chosen even
        // before its crop comes back.
        avatarChosen = true;
        switch (requestCode) {
            // Camera result: crop the photo at pictureUri to 200 by 200 and keep the result in
            // avatarFile.
            case 0:
                avatarFile = PhotoUtils.cropImage(activity, pictureUri, 200, 200, 1);
                break;
            // Shows the image in avatarFile; if the file is null, the old avatar stays on screen.
            case 1:
            	if (avatarFile != null) {
            		avatarView.setImageDrawable(Drawable.createFromPath(avatarFile.getPath()));
            	}
                break;
            default:
                break;
        }
    }

	@Override
	public void onClick(View view) {
		String name, intro, mod;
		switch (view.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// A blank keyword is ignored; otherwise old results are cleared before the new request
		// goes out.
		case R.id.ll_search:
			String keyword = searchInput.getText().toString();
			if (!StringUtils.isEmpty(keyword)) {
				searchResultView.setVisibility(View.VISIBLE);
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
				searchGames(keyword);
				// Snapshot taken on submit, so the clean button can undo games picked from these
				// results.
				gameCountBeforeSearch = selectedGames.size();
			}
			break;
		case R.id.iv_clean:
			// Only shown results have a snapshot to undo; typed text alone keeps every game.
			if (searchResultView.getVisibility() == View.VISIBLE) {
				trimGames(gameCountBeforeSearch); // 清除掉新搜索的游戏
			}
			clearSearch();
			break;
		case R.id.iv_avatar:
			avatarDialog = new ModifyIconDialog(this, this, this);
			avatarDialog.show();
			break;
		case R.id.take_picture:
        	avatarDialog.dismiss();
        	// Keeps the camera Uri for onActivityResult's request code 0.
        	pictureUri = PhotoUtils.takePhoto(activity, 0);
            break;
        case R.id.album:
        	avatarDialog.dismiss();
        	// avatarFile is assigned here at pick time, not in onActivityResult.
        	avatarFile = PhotoUtils.pickPhoto(activity, 200, 200, 1);
            break;
		case R.id.btn_add_done:
			hideAddGame();
			break;
		case R.id.btn_create_guild:
			// In edit mode the name comes from the read-only nameText, because nameInput is
			// hidden.
			name = nameInput.getText().toString();
			if (editingGuild != null) name = nameText.getText().toString();
			intro = introInput.getText().toString();
			// Selected games become JSON using AppBean's exclusion strategy; this runs before
			// validation, even when validation then fails.
			mod = GsonUtils.toJsonWithExclusions(selectedGames, GsonUtils.appBeanListType, AppBean.sExclusionStrategy);
			// Checks run in order and stop at the first failure: name present and 3 to 10
			// characters long, avatar chosen unless editing, intro present and at most 30
			// characters, at least one game. A 2-character name such as "ab" stops at the length
			// check.
			if (StringUtils.isEmpty(name)) {
				ToastUtils.showToastRes(activity, R.string.guild_name_empty);
			} else if (name.length() < 3) {
				ToastUtils.showToastRes(activity, R.string.text_length_no_enough);
			} else if (name.length() > 10) {
				ToastUtils.showToastRes(activity, R.string.guild_name_too_long);
			} else if (!avatarChosen && editingGuild == null) {
				ToastUtils.showToastRes(activity, R.string.guild_avatar_empty);
			} else if (StringUtils.isEmpty(intro)) {
				ToastUtils.showToastRes(activity, R.string.guild_intro_empty);
			} else if (intro.length() > 30) {
				ToastUtils.showToastRes(activity, R.string.guild_intro_too_long);
			} else if (ListUtils.isNullOrEmpty(selectedGames)) {
				ToastUtils.showToastRes(activity, R.string.guild_game_empty);
			} else if (StringUtils.isEmpty(guildId)) { // 是创建
				createGuild(name, intro, mod);
			} else { // 是修改
				updateGuild(guildId, intro, mod);
			}
			break;
		case R.id.iv_join_verify:
			// Flips the toggle's selected state and mirrors it into joinVerify.
			if (view.isSelected()) {
				view.setSelected(false);
				joinVerify  = false;
			} else {
				view.setSelected(true);
				joinVerify  = true;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_create);
        
        activity = this;
        // Sent as uid in both create and update requests.
        userId = LoginStore.getUid(this);
		
        // Title
		rootView = findViewById(R.id.guild_create);
		rootView.findViewById(R.id.ll_back).setOnClickListener(this);
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(R.string.guild_create);
		
		// Content
        nameInput = (EditText) findViewById(R.id.et_name);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        
        introInput = (EditText) findViewById(R.id.et_intro);
        
        verifyToggle = (ImageView) findViewById(R.id.iv_join_verify);
        verifyToggle.setOnClickListener(this);
        
        gamesGrid = (GridView) findViewById(R.id.gv_games);
        // The form grid and the three add-game adapters below all receive selectedGames, so a pick
        // in any panel grid shows up here after a refresh.
        gamesAdapter = new GuildEditGameAdapter(activity, selectedGames);
        gamesGrid.setAdapter(gamesAdapter);
        
        createButton = (Button) findViewById(R.id.btn_create_guild);
        createButton.setOnClickListener(this);
        
        // Add Game
        addGamePanel = findViewById(R.id.guild_add_game);
        addGamePanel.findViewById(R.id.ll_back).setOnClickListener(new GuildCreateClickListener(this));
		addGameTitleView = (TextView) addGamePanel.findViewById(R.id.tv_title);
		addGameTitleView.setText(R.string.guild_add_game);
		
		searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        cleanButton = (ImageView) findViewById(R.id.iv_clean);
        cleanButton.setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        
        // 用户游戏
        localGrid = (GridView) findViewById(R.id.gv_local);
        localAdapter = new GuildAddGameAdapter(this, localApps, selectedGames);
        localGrid.setAdapter(localAdapter);
        // Local apps come only from the cached installed_app_list; no network request is made for
        // them.
        String localStr = PreferenceUtils.getCacheString(activity, "installed_app_list");
        List<AppBean> localApps2 = (List<AppBean>) GsonUtils.fromJson(localStr, GsonUtils.appBeanListType);
        ListUtils.addAllMoveToEnd(localApps, localApps2);
        localAdapter.notifyDataSetChanged();
        
        // 热门游戏
        hotGrid = (GridView) findViewById(R.id.gv_hot);
        hotAdapter = new GuildAddGameAdapter(this, hotGames, selectedGames);
        hotGrid.setAdapter(hotAdapter);
        // The cached hot list is shown first, then loadRecommendedGames asks the server for a
        // fresh one.
        String str = PreferenceUtils.getCacheString(activity, "GuildAddGameHotList");
        List<AppBean> newApps = (List<AppBean>) GsonUtils.fromJson(str, GsonUtils.appBeanListType);
        ListUtils.addAllMoveToEnd(hotGames, newApps);
        hotAdapter.notifyDataSetChanged();
        loadRecommendedGames();
        
        // 搜索游戏
        searchResultView = findViewById(R.id.search_result);
        searchGrid = (GridView) findViewById(R.id.gv_search);
        searchAdapter = new GuildAddGameAdapter(this, searchResults, selectedGames);
        searchGrid.setAdapter(searchAdapter);
        searchEmptyView = findViewById(R.id.search_empty);
        findViewById(R.id.btn_add_done).setOnClickListener(this);
        
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_current);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_current);
        imageOptions = ImageOptionsHolder.getDefaultPicOptions();
        
        // 修改
        editingGuild = (Guild) getIntent().getParcelableExtra("guild");
        LogUtil.log(logTag, "mGuild "+editingGuild);
        if (editingGuild != null) {
        	titleView.setText(R.string.guild_edit);
        	guildId = editingGuild.getGid();
        	String name = editingGuild.getName();
			// The name cannot be typed here; it is shown as text, and its row gets its own click
			// listener.
			nameInput.setVisibility(View.GONE);
			nameText = (TextView) findViewById(R.id.tv_name);
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(name);
			findViewById(R.id.ll_name).setOnClickListener(new GuildNameModifyClickListener(this));
			String avatar = editingGuild.getAvatar();
			if (!StringUtils.isEmpty(avatar)) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatar, avatarView, imageOptions);
			}
			String intro = editingGuild.getIntro();
			introInput.setText(intro);
			boolean verify = editingGuild.isVerify();
			verifyToggle.setSelected(verify);
			// The toggle and joinVerify are set together, so an untouched toggle submits the
			// guild's current setting.
			joinVerify = verify;
			List<AppBean> games = editingGuild.getGames();
			if (!ListUtils.isNullOrEmpty(games)) {
				// Existing games preload selectedGames. They count as already picked and survive
				// trims, which only cut entries added after a snapshot.
				ListUtils.addAllMoveToEnd(selectedGames, games);
				gamesAdapter.notifyDataSetChanged();
			}
			createButton.setText(R.string.submit_modify);
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with the panel open discards the games added since openAddGame and closes the
		// panel, consuming the key; otherwise the event goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (addGamePanel.getVisibility() == View.VISIBLE) {
				trimGames(gameCountBeforeAdd); // 清除掉新添加的游戏
				hideAddGame();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
