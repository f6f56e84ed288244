/*
 * Shows a strategy guide for one app as four swipeable web pages. onCreate reads appId and
 * strategyName from the intent and, when appId is non-empty, requests the detail. The JSON reply
 * becomes a StrategyDetail, and setupTabs builds one WebView page per URL and binds the pages to a
 * ViewPager and tab strip. All pages share one WebViewClient, WebChromeClient and
 * DownloadListener; the chrome client drives each page's progress bar through the WebView tag and
 * keeps one pending file-chooser callback that onActivityResult completes. The back key and the
 * title-bar back button act on the current tab's WebView before leaving the activity.
 */
package com.renledex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.app.AlertDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renledex.widget.CustomPagerSlidingTabStrip;
import com.renledex.widget.TabSelectListener;
import com.renledex.R;
import com.renledex.adapter.GuidePagerAdapter;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseActivity;
import com.renledex.bean.StrategyDetail;
import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略详情页面
 */
public class StrategyDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, TabSelectListener {
	static final Boolean DEBUG = RenledexApplication.DEBUG;
	private CustomPagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	private GuidePagerAdapter adapter;

	View loadingView;
	TextView emptyView;

	private StrategyDetail detail;

	/**
	 * titles and pages are parallel lists indexed by tab position in a fixed order: database,
	 * strategy, encyclopedia, forum. getUrlForTab, onTabSelected, onKeyDown and onClick all rely
	 * on that order.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<View> pages = new ArrayList<View>();
	private String appId;
	private String strategyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_strategy_detail);

		Intent intent = getIntent();
		appId = intent.getStringExtra("appId");
		strategyName = intent.getStringExtra("strategyName");

		// The empty-string concatenation turns a missing extra into the text "null" instead of
		// passing null to setTitleText.
		setTitleText("" + strategyName);
		setBackClickListener(this);
		setSearchListener(this);

		loadingView = findViewById(R.id.loading);
		emptyView = (TextView) findViewById(R.id.empty);

		// Without an appId no request is sent and setupTabs never runs, so viewPager stays null;
		// the try blocks in onKeyDown and onClick catch the resulting exception and fall back to
		// leaving the activity.
		if (!StringUtils.isEmpty(appId)) {
			requestDetail(appId);
		}
	}

	private void loadUrlInView(WebView webView, String url) {
		webView.loadUrl(url);
	}

	/**
	 * A null detail, for example when the JSON does not parse into a StrategyDetail, shows the
	 * page-level empty view instead of building tabs.
	 */
	private void showDetail(StrategyDetail detail) {
		if (detail == null) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			setupTabs(detail);
		}
	}

	private void requestDetail(String appId) {
		String url = Config.getStrategyDetail4Url(this);
		RequestParams params = new RequestParams();
		params.put("appId", appId);

		// Both callbacks hide the loading view first. A failure or an empty body ends at the empty
		// view, and any other body goes on to parseDetail.
		HttpUtils.sendRequest(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtil.log("StrategyDetailActivity", "onSuccess statusCode " + statusCode);
				// The byte array is decoded with the platform default charset.
				String response = new String(responseBody);
				LogUtil.log("StrategyDetailActivity", "response " + response);
				loadingView.setVisibility(View.GONE);
				if (StringUtils.isEmpty(response)) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					parseDetail(response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtil.log("StrategyDetailActivity", "onFailure statusCode " + statusCode);
				loadingView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Appends four titles and four pages to lists that start empty, so one successful response
	 * yields exactly four pager pages. The analytics call is wrapped so that a failure there
	 * cannot stop the tabs from being built.
	 */
	private void setupTabs(StrategyDetail strategyDetail) {
		try {
			MobclickAgent.onEvent(this, "baodian", strategyName+"-资料库");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (DEBUG)
			LogUtil.log("StrategyDetailActivity", "strategyDetail " + strategyDetail);
		titles.add(getString(R.string.strategy_database));
		titles.add(getString(R.string.strategy_strategy));
		titles.add(getString(R.string.strategy_encyclopedia));
		titles.add(getString(R.string.strategy_forum));

		// Each page starts loading its URL as soon as it is created, not when its tab is first
		// shown.
		View appZonePage = createTabView(strategyDetail.getDatabaseUrl());
		View appStrategyPage = createTabView(strategyDetail.getStrategyUrl());
		View appEncyclopediaPage = createTabView(strategyDetail.getEncyclopediaUrl());
		View appForumPage = createTabView(strategyDetail.getForumUrl());

		pages.add(appZonePage);
		pages.add(appStrategyPage);
		pages.add(appEncyclopediaPage);
		pages.add(appForumPage);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new GuidePagerAdapter(pages, titles);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		tabStrip = (CustomPagerSlidingTabStrip) findViewById(R.id.pagerSlidingTabStrip);
		tabStrip.setShouldExpand(true);

		// Converts 16sp to pixels for the tab text; with a scaled density of 2.0 this gives 32 px,
		// and the int cast drops any fraction.
		int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		tabStrip.setTextSize(textSize);

		tabStrip.setViewPager(viewPager);
		tabStrip.setIndicatorColorResource(R.color.text_strip_color);
		tabStrip.setUnderlineColor(0);
		tabStrip.setViewPager(viewPager);
		// Swipes reach onPageSelected through the tab strip's listener, and tab clicks reach
		// onTabSelected.
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setOnItemClickListener(this);
	}

	/**
	 * Maps a tab index to its starting URL from the detail field. It returns "" when that field is
	 * null or the index is outside 0–3, and callers treat "" as "nothing to load".
	 */
	private String getUrlForTab(int index) {
		String strategyUrl = "";
		if (detail != null) {
			switch (index) {
				case 0:
					strategyUrl = detail.getDatabaseUrl();// 资料库
					break;
				case 1:
					strategyUrl = detail.getStrategyUrl();// 攻略
					break;
				case 2:
					strategyUrl = detail.getEncyclopediaUrl();// 百科
					break;
				case 3:
					strategyUrl = detail.getForumUrl();// 论坛
					break;

				default:
					break;
			}
		}

		return strategyUrl;
	}

	/**
	 * The field is assigned after showDetail, so setupTabs works from the parameter, not from
	 * this.detail.
	 */
	private void parseDetail(String response) {
		StrategyDetail detail = GsonUtils.fromJson(response, StrategyDetail.class);
		showDetail(detail);
		this.detail = detail;
	}

	/**
	 * Holds the one outstanding file-chooser callback. Non-null means a chooser is open, and
	 * onActivityResult clears it after answering.
	 */
	ValueCallback<Uri> filePathCallback;

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (DEBUG)
				LogUtil.log("StrategyDetailActivity", "url " + url);

			view.loadUrl(url);
			return true;
		}

	};

	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows the script's alert as a native dialog. result.confirm() is called at once, so
			// the page's script continues without waiting for the button.
			new AlertDialog.Builder(StrategyDetailActivity.this).setTitle(R.string.tip).setMessage(message)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create().show();
			result.confirm();
			return true;
		}

		public void onProgressChanged(WebView view, int newProgress) {
			if (DEBUG)
				LogUtil.log("StrategyDetailActivity", "newProgress " + newProgress);
			try {
				// The ProgressBar is the tag set in createTabView. A missing or wrong tag throws,
				// and the catch keeps that from reaching the WebView; the bar is hidden only at
				// exactly 100.
				ProgressBar progressBar = (ProgressBar) view.getTag();
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onProgressChanged(view, newProgress);
		}

		// Both shorter overloads forward to the two-argument form. acceptType and capture go
		// unused there, because the intent always asks for any file type.
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		// Only one file chooser at a time; the result arrives in onActivityResult
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType) {
			// While a chooser is pending, a second request returns without calling the new
			// uploadMsg.
			if (filePathCallback != null) {
				return;
			}
			filePathCallback = uploadMsg;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			// Request code 1 must match the check in onActivityResult.
			startActivityForResult(Intent.createChooser(intent,
					getResources().getString(R.string.choose_file)), 1);
		}

	};

	private DownloadListener downloadListener = new DownloadListener() {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
				long contentLength) {
			try {
				// Hands the download URL to whatever app handles ACTION_VIEW for it. Errors such
				// as a malformed URL or no matching app are caught and only logged.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onTabSelected(int position) {
		if (DEBUG)
			LogUtil.log("StrategyDetailActivity", "onItemClick position" + position);

		try {
			View pageView = pages.get(position);
			WebView webView = (WebView) pageView.findViewById(R.id.webView);
			String strategyUrl = getUrlForTab(position);

			if (DEBUG)
				LogUtil.log("StrategyDetailActivity", "strategyUrl " + strategyUrl);

			if (!StringUtils.isEmpty(strategyUrl)) {
				webView.loadUrl(strategyUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		if (DEBUG)
			LogUtil.log("StrategyDetailActivity", "arg0 " + arg0);
		switch (arg0) {
			case 0:
				try {
					MobclickAgent.onEvent(this, "baodian", strategyName+"-资料库", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1:
				try {
					MobclickAgent.onEvent(this, "baodian", strategyName+"-攻略", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					MobclickAgent.onEvent(this, "baodian", strategyName+"-百科", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					MobclickAgent.onEvent(this, "baodian", strategyName+"-论坛", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == 1) {
			if (null == filePathCallback)
				return;
			// A cancelled pick or a missing intent still answers the WebView, with null. The field
			// is then cleared so a later chooser can open.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
	}

	/**
	 * Builds one pager page: a WebView with scripts and zoom enabled that uses the shared clients,
	 * plus its progress bar and empty text. An empty URL hides the WebView and shows the text
	 * instead.
	 */
	private View createTabView(String url) {
		View webViewLayout = getLayoutInflater().inflate(R.layout.strategy_detail_webview, null);
		WebView webView = (WebView) webViewLayout.findViewById(R.id.webView);
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.setDownloadListener(downloadListener);

		ProgressBar progressBar = (ProgressBar) webViewLayout.findViewById(R.id.progressBar);
		// The tag is how onProgressChanged finds this page's progress bar.
		webView.setTag(progressBar);

		TextView emptyText = (TextView) webViewLayout.findViewById(R.id.empty);

		if (StringUtils.isEmpty(url)) {
			webView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		} else {
			loadUrlInView(webView, url);
		}

		return webViewLayout;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isReturned = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try{
				int currentTabIndex = viewPager.getCurrentItem();
				View pageView = pages.get(currentTabIndex);
				WebView webView = (WebView) pageView.findViewById(R.id.webView);
				if (webView.canGoBack()) {
					webView.goBack();
					isReturned = true;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		return (isReturned) ? isReturned : super.onKeyDown(keyCode, event);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// Title-bar back returns the current tab to its starting URL. It closes the activity
			// when the tab is already there or no tab page can be looked up.
			case R.id.ll_back:
				try {
					int currentTabIndex = viewPager.getCurrentItem();
					View pageView = pages.get(currentTabIndex);
					WebView webView = (WebView) pageView.findViewById(R.id.webView);
					String strategyUrl = getUrlForTab(currentTabIndex);
					LogUtil.info("Test", "webUrl=" + webView.getUrl());
					LogUtil.info("Test", "strategyUrl=" + strategyUrl);
					// The comparison is an exact string match, so a page whose URL differs only by
					// a redirect or a trailing slash is reloaded instead of closing the activity.
					// A null current URL throws and ends in finish.
					if (webView.getUrl().equals(strategyUrl)) {
						finish();
					} else
						webView.loadUrl(strategyUrl);
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
				break;
			case R.id.ll_search:
				if (!StringUtils.isEmpty(appId)) {
					Intent intent = new Intent(this, SearchActivity.class);
					// Opens SearchActivity on its tab index 3, scoped to this app's id.
					intent.putExtra(SearchActivity.currentTabKey, 3);
					intent.putExtra("appId", appId);
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		// Analytics session start, paired with the onPause call.
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
}
