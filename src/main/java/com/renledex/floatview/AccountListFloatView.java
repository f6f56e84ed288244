/*
 * Shows a pull-to-refresh list of accounts as a system-alert overlay window. The constructor
 * inflates the layout and wires the listeners, then reads the device id and app name and requests
 * page 1 through refresh(). AccountListResponseHandler fills accountList and sets page to 2;
 * scrolling to the last row while idle calls loadPage with the current page. The synchronized
 * loading flag lets only one request start at a time, and AccountListResponseHandler clears it on
 * success and on failure. The close and back buttons replace this overlay with the float icon or
 * the menu.
 */
package com.renledex.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.AccountAdapter;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AppBean;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountListFloatView extends FrameLayout implements View.OnClickListener,
		AbsListView.OnScrollListener {
	static final String TAG = LogUtil.makeLogTag(AccountListFloatView.class);

	/**
	 * Replaced on every getInstance call, so it holds only the most recently built view.
	 */
	private static AccountListFloatView instance;
	private ListView listView;
	PullToRefreshListView refreshListView;

	WindowManager windowManager;

	private ImageView closeButton, backButton;


	BaseAdapter adapter;
	/**
	 * Backing list shared with AccountAdapter. The response handler clears and refills it in
	 * place, then notifies the adapter, so the reference itself must stay the same.
	 */
	List<AccountBase> accountList = new ArrayList<AccountBase>();

	private boolean loading;

	/**
	 * Next page for loadPage. It starts at 1, and a successful refresh sets it to 2.
	 */
	int page = 1;
	private String deviceId;

	View contentView = null;
	private Handler handler = new RemoveViewHandler2(this);

	private String keyword;
	private String appId;

	private RenledexApplication application;

	View emptyView;

	Context context;

	/**
	 * 构造方法
	 */
	public AccountListFloatView(Context ctx) {
		super(ctx);
		this.context = ctx;
		initViews();

		initData();
	}

	/**
	 * Unlike the other float views, this always builds a fresh view and drops the previous one;
	 * isHot is not read.
	 */
	public static AccountListFloatView getInstance(Context ctx, boolean isHot) {
		instance = null;
		instance = new AccountListFloatView(ctx);

		return instance;
	}

	private void initData() {
		deviceId = AndroidUtils.getRenledexString(
				context, "deviceId");

		application = (RenledexApplication) context
				.getApplicationContext();
		AppBean appBean = application.getAppBean();
		// Concatenating with an empty literal turns the id into a String for the request
		// parameter.
		appId = appBean.getAppId() + "";
		keyword = appBean.getAppName();

		// Data is requested during construction, before show() has added the view to any window.
		refresh();
	}

	/**
	 * Always asks for page 1, using the app name as keyword. If a request is already running, it
	 * only ends the pull animation so the refresh indicator does not stay stuck.
	 */
	final void refresh() {
		if(!isLoading()){
			setLoading(true);
			String url = Config.getSearchAccountWithHotListUrl(context);
			RequestParams params = new RequestParams();
			params.put("keyword", keyword);
			params.put("page", "1");
			params.put("deviceId", deviceId);
			HttpUtils.sendRequest(url, params,
					new AccountListResponseHandler(this));
		}else{
			refreshListView.onRefreshComplete();
		}
	}

	/**
	 * Same request as refresh but for the given page, with a different response handler. It
	 * returns without doing anything while a load is running.
	 */
	private void loadPage(int page) {
		if (!isLoading()) {
			setLoading(true);
			String url = Config.getSearchAccountWithHotListUrl(context);
			RequestParams params = new RequestParams();
			params.put("keyword", keyword);
			params.put("page", String.valueOf(page));
			params.put("deviceId", deviceId);
			HttpUtils.sendRequest(url, params,
					new HotAccountResponseHandler(this));
		}
	}

	private void initViews() {
		View content = LayoutInflater.from(context).inflate(
				R.layout.floating_base_view, null);
		View listContent = LayoutInflater.from(context).inflate(
				R.layout.floatview_libao, null);
		// The base layout must be attached before findViewById on this view can reach the close
		// and back buttons.
		addView(content);
		((LinearLayout) content.findViewById(R.id.ll_main))
				.addView(listContent);

		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);

		emptyView = listContent.findViewById(R.id.empty);

		refreshListView = (PullToRefreshListView) listContent
				.findViewById(R.id.list);
		refreshListView.setOnRefreshListener(new AccountRefreshListener(this));

		// The adapter gets the inner ListView, while the pull-to-refresh wrapper holds the adapter
		// and the listeners.
		listView = refreshListView.getRefreshableView();
		adapter = new AccountAdapter(context, accountList, listView,
				2);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnScrollListener(this);
		refreshListView.setOnItemClickListener(new AccountItemClickListener(this));

	}

	/**
	 * 隐藏窗口
	 */
	public void dismiss() {
		// windowManager is assigned only in show(), so calling this before show() does nothing.
		// Removal errors, such as a view that is not attached, are caught and printed.
		try {
			if (windowManager != null)
				windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示窗口
	 */
	public void show() {
		try {
			setFocusable(true);
			setFocusableInTouchMode(true);
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// A system-alert window floats above other apps rather than inside an activity.
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

			params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

			// Any failure to add the window is logged instead of thrown, leaving the view unshown.
			windowManager.addView(this, params);
		} catch (Exception e) {
			LogUtil.error(TAG, "show", e);
		}
	}

	/**
	 * 按钮点击处理
	 */
	@Override
	public void onClick(View v) {
		// Each button shows the next overlay first and then removes this one.
		switch (v.getId()) {
		case R.id.iv_close:
			FloatIconView.getInstance(context).show();
			dismiss();
			break;
		case R.id.iv_back:
			FloatMenuView.getInstance(context).show();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (event.getAction() == 4) {

		} else {
			dismiss();

			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling has stopped and the last adapter row is visible. For
		// example, with 20 rows getCount()-1 is 19, so the load fires once
		// getLastVisiblePosition() returns 19.
		int lastItemPosition = view.getCount() - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();

		if (scrollState == SCROLL_STATE_IDLE
				&& lastItemPosition == lastVisiblePosition) {
			if (!isLoading())
				loadPage(page);
		}
	}

	/**
	 * Synchronized so that the UI and the HTTP callbacks see one consistent loading flag.
	 */
	public synchronized boolean isLoading() {
		return loading;
	}

	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
	}
}
