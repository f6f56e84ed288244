/*
 * A message center with two swipeable tabs, one for notifications and one for private letters,
 * each a ListView built in code and held by a ViewPager. initViews creates both lists and their
 * adapters over notifyItems and letters, wires the separate click, scroll and page-change listener
 * classes (each given this activity), starts loading page 1 of both lists, clears the two system
 * notifications and picks a tab from the "choose" extra. Actions such as loading, marking read,
 * accepting or refusing a friend and deleting post uid-bearing requests through the shared
 * AsyncHttpClient, each with its own response handler class. The dialogs opened from item taps
 * route their buttons to listeners that receive the item and the dialog. onDestroy posts uid to
 * the change-all-notice-status endpoint.
 */
package com.renledex.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.GuidePagerAdapter;
import com.renledex.adapter.LetterListAdapter;
import com.renledex.adapter.NotifyListAdapter;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.Letter;
import com.renledex.bean.NotifyItem;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ToastUtils;
import com.renledex.widget.ThemedDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * A value of 1 selects the notifications page and 2 the letters page; any other value leaves
	 * the pager on its first page.
	 */
	public static String EXTRA_CHOOSE = "choose";
	/**
	 * Read in initViews before the first loads, since every request sends it.
	 */
	String uid;
    
    /**通知tab标签*/
	TextView notifyTab;
    /**私信tab标签*/
	TextView privateTab;
	
	/**
	 * Page 0 holds the notification list and page 1 the letter list, in the order they are added
	 * in initViews.
	 */
	ViewPager viewPager;

    /**通知列表适配器*/
    NotifyListAdapter notifyAdapter;
    /**私信列表适配器*/
    LetterListAdapter letterAdapter;
	
	/**
	 * The titles list handed to this adapter is created empty and never filled in this class.
	 */
	private GuidePagerAdapter pagerAdapter;
	private List<View> pages;
	private List<String> titles;
	
    /**当前登录用户的消息通知列表，对应于通知tab*/
	List<NotifyItem> notifyItems;
	/**当前登录用户的私信列表，对应于私信tab*/
	List<Letter> letters;
	
	private ListView notifyListView;
	private ListView letterListView;

    /**通知分页索引*/
	int notifyPage = 1;
    /**私信分页索引*/
	int letterPage = 1;
    /**指示通知列表否正在加载*/
	boolean notifyLoading;
    /**指示私信列表否正在加载*/
	boolean letterLoading;

    /**当前手机没有通知和私信时背景图*/
	View emptyView;

	/**通知列表点击事件监听器*/
	AdapterView.OnItemClickListener notifyItemClickListener = new NotifyListItemClickListener(this);
	/**私信列表点击事件监听器*/
	AdapterView.OnItemClickListener letterItemClickListener = new LetterItemClickListener(this);
	/**
	 * Notifications and letters use different scroll listener classes, each of which receives the
	 * activity.
	 */
	AbsListView.OnScrollListener notifyScrollListener = new ListScrollLoadListener(this);
	AbsListView.OnScrollListener letterScrollListener = new TabListScrollLoadListener(this);
	@SuppressWarnings("deprecation")
    android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    /**
     * 显示收到的私信的对话框
     * @param letter 私信
     */
	void showLetterDialog(final Letter letter) {
		// The letter dialog offers delete, open chat and cancel, and each listener gets the dialog
		// so it can close it.
		final ThemedDialog dialog = new ThemedDialog(NotifyActivity.this,
				R.style.myDialog);
		View view = LayoutInflater.from(NotifyActivity.this).inflate(
				R.layout.mydialog, null);
		// The dialog content fills both width and height.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.findViewById(R.id.deleteButton).setOnClickListener(new DeleteLetterClickListener(this,letter,dialog));
		view.findViewById(R.id.watchButton).setOnClickListener(new OpenChatClickListener(this,letter,dialog));
		view.findViewById(R.id.cancleButton).setOnClickListener(new CancelDialogClickListener(this,dialog));
		dialog.show();
	}

    /**
     * 显示收到的通知的对话框
     * @param item 通知
     */
	void showNotifyDialog(final NotifyItem item) {
		final ThemedDialog dialog = new ThemedDialog(NotifyActivity.this,
				R.style.myDialog);
		View view = LayoutInflater.from(NotifyActivity.this).inflate(
				R.layout.mydialog, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The view button is shown only for notices of type "wall"; getType must not be null here,
		// or equals throws.
		if (item.getType().equals("wall")) {
			view.findViewById(R.id.watchButton).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.watchButton).setVisibility(View.GONE);
		}
		view.findViewById(R.id.deleteButton).setOnClickListener(new ConfirmLetterClickListener(this,item,dialog));
		view.findViewById(R.id.watchButton).setOnClickListener(new UserCenterClickListener(this,item,dialog));
		view.findViewById(R.id.cancleButton).setOnClickListener(new CloseDialogClickListener(this,dialog));
		dialog.show();
	}

    /**
     * 初始化消息通知的视图界面
     */
    private void initViews() {
        this.notifyTab = (TextView) findViewById(R.id.notifyTextView);
        this.privateTab = (TextView) findViewById(R.id.privateTextView);
        this.notifyTab.setOnClickListener(this);
        this.privateTab.setOnClickListener(this);
    
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        notifyItems = new ArrayList<NotifyItem>();
        letters = new ArrayList<Letter>();
        
        titles = new ArrayList<String>();
        pages = new ArrayList<View>();
        notifyListView = new ListView(this);
        // A transparent cache color hint keeps the list background from turning black while it
        // scrolls.
        notifyListView.setCacheColorHint(0);
        notifyListView.setDivider(null);
        notifyListView.setSelector(R.drawable.transparent);
        // The order of pages.add fixes the tab index: notifications first, letters second.
        pages.add(notifyListView);
        notifyAdapter = new NotifyListAdapter(this, notifyItems);
        notifyListView.setAdapter(notifyAdapter);
        notifyListView.setOnItemClickListener(notifyItemClickListener);
    
        letterListView = new ListView(this);
        letterListView.setDivider(null);
        letterListView.setSelector(R.drawable.transparent);
        letterListView.setCacheColorHint(0);
        pages.add(letterListView);
        
        letterAdapter = new LetterListAdapter(this, letters);
        letterListView.setAdapter(letterAdapter);
        letterListView.setOnItemClickListener(letterItemClickListener);
    
        pagerAdapter = new GuidePagerAdapter(pages, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    
        // uid must be read before loadNotifyItems and loadLetters below, which send it; moving
        // this after them would send null.
        uid = AndroidUtils.getRenledexString(this, "uid");

        emptyView = findViewById(R.id.empty);
    
        notifyListView.setOnScrollListener(notifyScrollListener);
        letterListView.setOnScrollListener(letterScrollListener);
        // Both first-page requests start together and complete independently.
        loadNotifyItems();
        loadLetters();
        int choose = getIntent().getIntExtra(EXTRA_CHOOSE, 0);
        // The system notifications for new notices and private messages were posted with these
        // string resource ids as their ids, so cancelling them clears them once this screen opens.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(R.string.notify_new);
        manager.cancel(R.string.private_msg);
        switch (choose) {
        case 1:
            viewPager.setCurrentItem(0);
            break;
        case 2:
            viewPager.setCurrentItem(1);
            break;
        }
    }

	/**
	 * Posts uid and the letter's msgtoid as fuid; the handler receives the letter so it can update
	 * it after the reply.
	 */
	void changeLetterStatus(Letter letter) {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getChangeLetterStatUrl(getApplicationContext());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("fuid", letter.getMsgtoid());

        client.post(url, params, new MarkLetterReadResponseHandler(this,letter));
	}

	// 显示交友未读消息管理对话框
	void showFriendDialog(final NotifyItem item) {
		final ThemedDialog dialog = new ThemedDialog(NotifyActivity.this,
				R.style.myDialog);
		View view = LayoutInflater.from(NotifyActivity.this).inflate(
				R.layout.friend_dialog, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The agree and refuse buttons get separate listeners, each holding the notice and the
		// dialog.
		view.findViewById(R.id.deleteButton).setOnClickListener(new ConfirmNoteClickListener(this,item,dialog));
		view.findViewById(R.id.agreeButton).setOnClickListener(new MarkNoteReadClickListener(this,item,dialog));
		view.findViewById(R.id.refuseButton).setOnClickListener(new MarkNoteReadAltClickListener(this,item,dialog));
		view.findViewById(R.id.cancleButton).setOnClickListener(new DismissDialogClickListener(this,dialog));
		dialog.show();
	}

	/**
	 * notifyLoading is raised before posting so the scroll listener can avoid a parallel request;
	 * notifyPage picks the page.
	 */
	final void loadNotifyItems() {
		this.notifyLoading = true;
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getNotifyItemListUrl(this);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("versionCode", "45");
		params.put("page", String.valueOf(notifyPage));
		client.post(url, params, createNotifyCallback());
	}

	// 同意好友请求
	final void agreeAddFriend(final NotifyItem item) {
		// Sends the notice author as fuid together with the notice id; AcceptFriendResponseHandler
		// handles the result for that item.
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getAgreeAddFriendUrl(getApplicationContext());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("fuid", item.getAuthorid());
		params.put("notifyId", item.getId());
		client.post(url, params, new AcceptFriendResponseHandler(this,item));
	}

	// 拒绝好友请求
	final void refuseAddFriend(final NotifyItem item) {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getRefuseAddFriendUrl(getApplicationContext());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("fuid", item.getAuthorid());
		params.put("notifyId", item.getId());
		// A refusal's result goes to DeleteNotifyResponseHandler, so the outcome is handled like a
		// deleted notice.
		client.post(url, params, new DeleteNotifyResponseHandler(this,item));
	}

	private AsyncHttpResponseHandler createNotifyCallback() {
		return new LoadNotifyPageResponseHandler(this);
	}

	// 显示删除/查看对话框
	final void showDeleteWatchDialog(final NotifyItem item) {
		final ThemedDialog dialog = new ThemedDialog(NotifyActivity.this,
				R.style.myDialog);
		View view = LayoutInflater.from(NotifyActivity.this).inflate(
				R.layout.mydialog, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.findViewById(R.id.deleteButton).setOnClickListener(new ConfirmItemClickListener(this,item,dialog));
		view.findViewById(R.id.watchButton).setOnClickListener(new CommentDetailClickListener(this,item,dialog));
		view.findViewById(R.id.cancleButton).setOnClickListener(new HideDialogClickListener(this,dialog));
		dialog.show();
	}

	final void showNetworkError() {
		ToastUtils.showToastRes(this, R.string.network_error);
	}

	// 删除通知
	final void deleteNotifyItem(final NotifyItem item) {
		// The progress dialog is shown at once and passed to the handler, which is left to dismiss
		// it when the reply arrives.
		ProgressDialog progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.deleting));
		// This uid is read from storage again and shadows the field for this request.
		String uid = AndroidUtils.getRenledexString(this, "uid");
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getDelNoticeByIdUrl(this);
		RequestParams params = new RequestParams();
		params.put("notifyId", item.getId());
		params.put("uid", uid);

        client.post(url, params, new DeleteNotifyDialogResponseHandler(this,item,progressDialog));
	}

    final void loadLetters() {
        // letterLoading is raised before posting; letterPage picks which page of letters is
        // requested.
        letterLoading = true;
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getLetterListUrl(this);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("page", String.valueOf(letterPage));
        client.post(url, params, createLetterCallback());
    }
    private AsyncHttpResponseHandler createLetterCallback() {
    	return new LoadLetterPageResponseHandler(this);
    }

	private void showPrivateTab() {
		// The active tab's label is disabled and drawn white, while the other is enabled and drawn
		// black, so tapping the current tab again does nothing.
		privateTab.setEnabled(false);
		this.notifyTab.setEnabled(true);
		notifyTab.setTextColor(Color.BLACK);
		privateTab.setTextColor(Color.WHITE);
	
		viewPager.setCurrentItem(1, true);
		// The shared empty view reflects only the list of the tab being shown.
		if (letters == null || letters.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
	
		// Any analytics failure is swallowed so the tab switch still completes.
		try {
			MobclickAgent.onEvent(NotifyActivity.this, "notify", "查看私信列表");
		} catch (Exception ignored) {
		}
	}

	/**
	 * Mirrors showPrivateTab for page 0, basing the empty view on notifyItems.
	 */
	private void showNotifyTab() {
	
		privateTab.setEnabled(true);
		notifyTab.setEnabled(false);
		notifyTab.setTextColor(Color.WHITE);
		privateTab.setTextColor(Color.BLACK);
	
		viewPager.setCurrentItem(0, true);
	
		if (notifyItems == null || notifyItems.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.INVISIBLE);
		}
		try {
			MobclickAgent.onEvent(NotifyActivity.this, "notify", "查看通知列表");
		} catch (Exception ignored) {
		}
	}

    final void changeAllNoticeStatus() {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getChangeAllNoticeStatUrl(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // The result is handed to EmptyResponseHandler.
        client.post(url, params, createChangeStatusCallback());
    }
    private AsyncHttpResponseHandler createChangeStatusCallback() {
    	return new EmptyResponseHandler(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notifyTextView:
			showNotifyTab();
			break;
		case R.id.privateTextView:
			showPrivateTab();
			break;
		case R.id.backButton:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.message);
	
		setContentView(R.layout.activity_notify);
		initViews();
	}

	@Override
	protected void onDestroy() {
        // The request is started before super.onDestroy and runs asynchronously, so its reply can
        // arrive after the activity is gone.
        changeAllNoticeStatus();
		super.onDestroy();
	}

    @Override
    protected void onPause() {
        // Analytics pause and resume are paired with the activity lifecycle so session time is
        // counted only while the screen is in front.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
