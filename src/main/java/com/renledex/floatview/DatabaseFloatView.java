/*
 * Overlay that shows either a web page or a paged news list for the app id stored in preferences
 * under floating_launch_app_id. Construction inflates the layout, sets up the WebView with its
 * client classes and requests page 1. DatabaseListResponseHandler decides, per response, whether
 * to load a URL in the WebView or append rows to newsList. Tapping a row renders that article in
 * the same WebView and sets webShown, which the back button and back key use to return to the list
 * before leaving for the menu.
 */
package com.renledex.floatview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.NewsAdapter;
import com.renledex.bean.News;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseFloatView extends FrameLayout implements
		AbsListView.OnScrollListener, View.OnClickListener {
	static final String TAG = LogUtil.makeLogTag(DatabaseFloatView.class);

	/**
	 * Created on the first getInstance call and returned on later calls.
	 */
	private static DatabaseFloatView instance;

	private WindowManager windowManager = null;

	Context context;
	View webContainer;
	WebView webView;
	ProgressBar progressBar;
	View footerView;
	ListView listView;
	BaseAdapter adapter;

	List<News> newsList = new ArrayList<News>();

	/**
	 * True only while an article picked from the list is shown in the WebView. A page loaded from
	 * the response URL leaves it false, so back navigates that page's history instead.
	 */
	boolean webShown = false;

	private String appId;

	public static DatabaseFloatView getInstance(Context ctx) {
		if (instance == null) {
			synchronized (DatabaseFloatView.class) {
				if (instance == null)
					instance = new DatabaseFloatView(ctx);
			}
		}

		return instance;
	}

	/**
	 * 构造方法
	 */
	public DatabaseFloatView(Context context) {
		super(context);

		initViews(context);
	}

	/**
	 * Sends appId and page. The handler shows the footer while the request runs and hides it when
	 * it finishes.
	 */
	private void loadPage(int page) {
		RequestParams params = new RequestParams();
		params.put("appId", appId);
		params.put("page", String.valueOf(page));
		HttpUtils.sendRequest(
				"https://api3.gamebox.example/index.php?r=appapi/zq/FloatWindowData",
				params, new DatabaseListResponseHandler(this));
	}

	private void initViews(Context context) {
		this.context = context;
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View main = inflater.inflate(R.layout.floating_database, null);
		addView(main);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_close).setOnClickListener(this);

		webContainer = findViewById(R.id.web);
		webView = (WebView) findViewById(R.id.webView);
		// The client fields declared further down are field initializers, which run before the
		// constructor body, so they are already set when these calls run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		View contentView = inflater
				.inflate(R.layout.listview_footerview, null);
		footerView = contentView.findViewById(R.id.footerview);

		listView = (ListView) findViewById(R.id.list);
		// Added before setAdapter, which ListView required on older platform versions.
		listView.addFooterView(contentView);
		adapter = new NewsAdapter(this.context, newsList);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new NewsItemClickListener(this));

		// Read before loadPage(1) because the request sends this id.
		appId = PreferenceUtils.getStringPref(this.context,
				"floating_launch_app_id");
		LogUtil.log(TAG, "mAppId " + appId);
		loadPage(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			FloatMenuView.getInstance(context).show();
			dismiss();
			break;
		case R.id.iv_back:
			// Back has three steps: an open article returns to the list; a URL page with history
			// goes back one page; otherwise the menu is shown and this overlay removed.
			if (webShown) {
				webShown = false;
				webContainer.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				if (webContainer.getVisibility() == View.VISIBLE
						&& webView.canGoBack()) {
					webView.goBack();
				} else {
					FloatMenuView.getInstance(context).show();
					dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Removal errors, for example when the view is not attached, are logged rather than thrown.
	 */
	public void dismiss() {
		try {
			windowManager.removeView(this);
		} catch (Exception e) {
			LogUtil.error(TAG, e);
		}
	}

	public void show() {
		WindowUtils.showOverlayWithMargin(context, this, 40);
	}

	private WebViewClient webViewClient = new DatabaseWebViewClient(this);
	private WebChromeClient webChromeClient = new ProgressChromeClient(this);

	/**
	 * 返回键处理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back acts only on key release, using the same three steps as the back button, and is
		// consumed. Other keys, and every key-down event, go to the default dispatch.
		boolean handled = true;
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (webShown) {
					webShown = false;
					webContainer.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					if (webContainer.getVisibility() == View.VISIBLE
							&& webView.canGoBack()) {
						webView.goBack();
					} else {
						FloatMenuView.getInstance(context).show();
						dismiss();
					}
				}
			} else {
				handled = super.dispatchKeyEvent(event);
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() includes the footer row. For example, 10 news rows plus the footer give 11,
		// so lastItemPosition is 10.
		int lastItemPosition = view.getCount() - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();

		if (scrollState == SCROLL_STATE_IDLE) {
			LogUtil.log(TAG, "lastItemPosition " + lastItemPosition
					+ " lastVisiblePosition " + lastVisiblePosition);
			if (lastItemPosition == lastVisiblePosition) {
				// The page number is derived by PageUtils from the last position, using 10 as the
				// page-size argument.
				loadPage(PageUtils.getPageCountWithOffset(lastItemPosition, 0,
						10));
			}
		}
	}

}
