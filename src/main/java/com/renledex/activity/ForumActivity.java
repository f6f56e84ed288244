/*
 * Hosts a WebView browser for the forum with back, forward, refresh/stop and quit controls whose
 * state follows the page-load callbacks. onCreate reads the intent extras: a non-null
 * "orientation" hides the control bar and fixes the screen orientation, while without it every
 * followed link is cached under "lastForumUrl" so the next launch reopens it. When signOn is true,
 * which is the default, the target URL is not loaded directly. It is URL-encoded together with the
 * stored username and password hash into a form body and POSTed to a sign-on endpoint. File
 * uploads pass through openFileChooser and onActivityResult, which share filePathCallback, and
 * downloads are handed to an external app.
 */
package com.renledex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class ForumActivity extends BaseFragmentActivity {
	/**
	 * Tag passed to LogUtil for every log line of this class.
	 */
	static final String logTag = LogUtil.makeLogTag(ForumActivity.class);

	private String title;
	/**
	 * Comes from the "signOn" extra and defaults to true; in onCreate it chooses a POST sign-on
	 * over a plain loadUrl.
	 */
	private boolean signOn;

	private WebView forumWebView;
	private ImageButton quitButton;

	/**
	 * The raw "orientation" extra. Null means normal browser mode, with links cached and the
	 * control bar shown; "1" gives landscape, and any other non-null value gives portrait.
	 */
	String orientation;
	ImageButton refreshButton;
	ImageButton backButton;
	ImageButton forwardButton;
	ProgressBar progressBar;
	/**
	 * True between onPageStarted and onPageFinished; onClick uses it to decide whether the refresh
	 * button stops or reloads.
	 */
	boolean loading;

	/**
	 * The pending upload callback. While it is non-null, openFileChooser ignores new requests;
	 * onActivityResult delivers the result and clears it.
	 */
	ValueCallback<Uri> filePathCallback;

	/** WebViewClient */
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			// The icon switches back to refresh together with loading=false, so the next tap
			// reloads.
			refreshButton.setImageResource(R.drawable.btn_browser_control_refresh_selector);
			loading = false;

			// The back and forward buttons mirror the WebView history after each load; onCreate
			// starts them disabled.
			if (view.canGoBack()) {
				backButton.setEnabled(true);
			} else {
				backButton.setEnabled(false);
			}

			if (view.canGoForward()) {
				forwardButton.setEnabled(true);
			} else {
				forwardButton.setEnabled(false);
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// While a page loads, the icon shows stop, so the same button cancels the load.
			refreshButton.setImageResource(R.drawable.btn_browser_control_stop_selector);
			loading = true;
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
				String url) {
			LogUtil.log(logTag, "url " + url);
			// Every link opens in this same WebView, and returning true keeps the URL from going
			// to another app.
			view.loadUrl(url);

			// Links are remembered only in browser mode; onCreate falls back to this cached URL
			// when no "url" extra is given.
			if (orientation == null) {
				PreferenceUtils.putCacheString(ForumActivity.this, "lastForumUrl", url);
			}
			return true;
		}
	};

	/** WebChromeClient */
	private WebChromeClient webChromeClient = new WebChromeClient() {

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			// Shows the page's JS alert text in a native dialog whose OK button only dismisses it.
			new AlertDialog.Builder(ForumActivity.this)
					.setTitle(R.string.tip).setMessage(message)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();

			// The alert is confirmed right away rather than on the button press, so page script
			// resumes while the dialog is still showing; returning true suppresses the WebView's
			// own dialog.
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			LogUtil.log(logTag, "newProgress " + newProgress);
			progressBar.setProgress(newProgress);
			// The bar is hidden at 100 and shown at any other value, e.g. 40 shows it 40% filled.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			// The one- and three-argument forms both end up in the two-argument version.
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			// Only one chooser runs at a time: a request that arrives while a callback is pending
			// is ignored.
			if (filePathCallback == null) {
				filePathCallback = uploadMsg;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// The acceptType argument is not used, so any MIME type is offered. Request code 1
				// pairs with the check in onActivityResult.
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, getResources()
						.getString(R.string.choose_file)), 1);
			}
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	};

	private DownloadListener downloadListener = new DownloadListener() {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			try {
				LogUtil.log(logTag, "onDownloadStart " + url);
				// In browser mode the cached URL is blanked, so the download link is not reopened
				// on the next launch.
				if (orientation == null) {
					PreferenceUtils.putCacheString(ForumActivity.this, "lastForumUrl", "");
				}

				// The download goes to whatever app handles ACTION_VIEW for the URI; any
				// exception, such as no matching app, is caught and logged.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.error(logTag, "onDownloadStart", e);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled pick or missing data still sends null to the callback, and clearing the
		// field lets openFileChooser accept the next request.
		if (requestCode == 1 && filePathCallback != null) {
			Uri result = intent == null || resultCode != RESULT_OK ? null
					: intent.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving with back reports RESULT_OK to the caller, the same as the quit button.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/*** 重载 ****/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browser_back:
			if (forumWebView.canGoBack()) {
				forumWebView.goBack();
			}
			break;
		case R.id.browser_forward:
			if (forumWebView.canGoForward()) {
				forumWebView.goForward();
			}
			break;
		case R.id.browser_refresh_or_stopLoading:
			// The same button stops the load or reloads, depending on the loading flag.
			if (loading) {
				forumWebView.stopLoading();
			} else {
				forumWebView.reload();
			}
			break;
		case R.id.browser_quit:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.forum);
		setContentView(R.layout.activity_forum);

		Intent intent = getIntent();
		orientation = intent.getStringExtra("orientation");
		title = intent.getStringExtra("title");
		signOn = intent.getBooleanExtra("signOn", true);
		LogUtil.log(logTag, "orientation " + orientation);

		// Orientation mode shows the "title" extra as the title and hides the browser control bar.
		if (orientation != null) {
			setTitleText(title + "");
			findViewById(R.id.browser_control).setVisibility(View.GONE);
			if (orientation.equals("1")) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} else {
			showDefaultActionBar();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		forumWebView = (WebView) findViewById(R.id.forum_wv);
		// JavaScript is enabled for the forum pages, with zoom through the built-in controls.
		forumWebView.getSettings().setJavaScriptEnabled(true);
		forumWebView.getSettings().setSupportZoom(true);
		forumWebView.getSettings().setBuiltInZoomControls(true);
		forumWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		forumWebView.setWebViewClient(webViewClient);
		forumWebView.setWebChromeClient(webChromeClient);
		forumWebView.setDownloadListener(downloadListener);

		progressBar = (ProgressBar) findViewById(R.id.forum_pb);

		quitButton = (ImageButton) findViewById(R.id.browser_quit);
		quitButton.setOnClickListener(this);

		refreshButton = (ImageButton) findViewById(R.id.browser_refresh_or_stopLoading);
		refreshButton.setOnClickListener(this);

		backButton = (ImageButton) findViewById(R.id.browser_back);
		backButton.setOnClickListener(this);
		backButton.setEnabled(false);

		forwardButton = (ImageButton) findViewById(R.id.browser_forward);
		forwardButton.setOnClickListener(this);
		forwardButton.setEnabled(false);

		// The URL is chosen in order: the "url" extra, then the cached lastForumUrl, then the
		// forum's mobile home page.
		String url = intent.getStringExtra("url");
		if (StringUtils.isEmpty(url)) {
			url = PreferenceUtils.getCacheString(ForumActivity.this, "lastForumUrl");
			if (StringUtils.isEmpty(url)) {
				url = "http://bbs.gamehub.example/forum.php?mobile=yes";
			}
		}

		// The target URL, username and password hash are each URL-encoded into the form body, with
		// the target sent as "urls". If encoding throws, urls stays the forum home page and the
		// other two are left unencoded. String.valueOf turns a missing preference into the text
		// "null".
		if (signOn) {
			String username = PreferenceUtils.getStringPref(ForumActivity.this, "username");
			String passwordMD5 = PreferenceUtils.getStringPref(ForumActivity.this, "passwordMD5");

			String urls = "http://bbs.gamehub.example/forum.php?mobile=yes";
			try {
				urls = URLEncoder.encode(url, "UTF-8");
				username = URLEncoder.encode(String.valueOf(username), "UTF-8");
				passwordMD5 = URLEncoder.encode(String.valueOf(passwordMD5), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			String postData = "username=" + username + "&password="
					+ passwordMD5 + "&urls=" + urls;
			// The log line leaves out the password field.
			LogUtil.log(logTag, "postData username=" + username + "&urls=" + urls);
			forumWebView.postUrl(
					"https://bbs.gamehub.example/m/index.php?r=user/app",
					EncodingUtils.getBytes(postData, "UTF-8"));

		} else {
			LogUtil.log(logTag, "loadUrl " + url);
			forumWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back walks the WebView history first; only when there is no history left does
		// the default handling, and with it onBackPressed, run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& forumWebView.canGoBack()) {
			forumWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking requires onPause and onResume to be called in pairs.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
