/*
 * Shows one game's detail screen: a list whose header holds the name, version, size, introduction
 * and screenshot strip, with four tabs (introduction, news, strategy, comments) that swap the
 * list's adapter. Detail, article lists and comments are fetched over HTTP with handlers that are
 * given this fragment; each tab loads on first show and loads again when the list is scrolled to
 * its end. A download cursor opened in onCreate and a loader over app rows both feed
 * refreshDownloadButton, which picks the download, progress, install, launch or retry state.
 * bindAppInfo reads app, so app must be set first, and it starts the loader whose result runs
 * matchInstalledGames and then refreshDownloadButton.
 */
package com.renledex.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.activity.ShowBigPicActivity;
import com.renledex.adapter.AppCommentAdapter;
import com.renledex.adapter.NewsAdapter;
import com.renledex.adapter.OnReplyListener;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AppComment;
import com.renledex.bean.Appl;
import com.renledex.bean.GamePI;
import com.renledex.bean.News;
import com.renledex.config.Config;
import com.renledex.provider.App;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.AndroidUtils;
import com.renledex.util.AppUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;
import com.renledex.widget.TouchScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks, View.OnClickListener,
		AbsListView.OnScrollListener, OnReplyListener {
	/**
	 * Copied once when the class is loaded; when true, refreshDownloadButton logs each download
	 * status it reads.
	 */
	private static final boolean isDebug = RenledexApplication.DEBUG;
	private ArrayAdapter<String> introAdapter;
	AppCommentAdapter commentAdapter;
	NewsAdapter newsAdapter, strategyAdapter;
	ArrayList<News> newsList, strategyList;
	List<AppComment> commentList;

	private ProgressBar progressBar;
	private LayoutInflater inflater;

	AdapterView.OnItemClickListener itemClickListener;

	TextView libaoButton;
	FragmentActivity activity;
	AppProvider downloadHelper;
	View loadingProgressView;
	private View appProgressLayout;
	private View introduceLayout, appStatusLayout, downloadLayout, commentLayout;
	RenledexApplication application;
	private View pauseLayout, cancelLayout;
	private TextView appNameTextView, appVersionTextView, appSizeTextView, appStatusTextView, appUpdateTimeTextView,
			introduceTextView, downloadTextView, appProgressTextView;
	View emptyView;
	private ImageView pauseImageView;
	private RadioButton introduceRadio;
	private RadioButton newsRadio, strategyRadio, commentRadio;
	private ViewGroup pageIndicatorGroup;
	private ArrayList<View> pageIndicators;
	private ListView listView;
	/**
	 * Set to true by the matching load method before its request goes out; onScrollStateChanged
	 * loads a tab's page only while its flag is false, so scrolling to the end again does not send
	 * a second request while it stays set.
	 */
	boolean newsLoaded, strategyLoaded;
	boolean commentLoaded;
	private ImageResizeListener imageListener;
	View footerView;
	EditText commentEditText;
	/**
	 * Comment being replied to; when non-null, postComment sends its id as "fid", and when null it
	 * sends an empty "fid".
	 */
	AppComment replyTarget;

	public final int TAB_INTRODUCE = 1;
	public final int TAB_NEWS = 2;
	public final int TAB_STRATEGY = 3;
	public final int TAB_COMMENT = 4;

	/**
	 * Page numbers sent with each list request, starting at 1 for every tab.
	 */
	int newsPage = 1, strategyPage = 1, commentPage = 1;
	/**
	 * Holds TAB_INTRODUCE for the introduction tab and each other tab's constant plus one, e.g.
	 * news is stored as 3; onScrollStateChanged and updateStatusLayout compare against these same
	 * sums.
	 */
	int currentTab = TAB_INTRODUCE;
	/**
	 * Read from the "showtab" argument; only the value TAB_COMMENT + 1 (5) changes behaviour,
	 * opening the comment tab at start.
	 */
	private int showTab = currentTab;

	private DisplayImageOptions imageOptions;

	private String introductionText;
	/**
	 * True while the truncated introductionText is shown; the intro toggles show the full text
	 * when it is true and flip it.
	 */
	private boolean introExpanded = true;

	private ImageView appPicView = null;

	private ImageView introToggleButton = null;
	/**
	 * Registered on the download cursor only between onResume and onPause, so cursor changes reach
	 * it only while the fragment is resumed.
	 */
	private CursorChangeObserver2 contentObserver = new CursorChangeObserver2(this);

	/**
	 * Download rows shown in the downloads UI; managed by the activity and read by
	 * refreshDownloadButton and deleteDownload.
	 */
	Cursor cursor;
	String appId, appName;
	/**
	 * Screenshot URLs from splitting app.getAppScreens() on ";"; null until setupGallery runs.
	 */
	private String[] screenUrls;

	Appl app;

	/**
	 * One entry per app row whose game was found installed; a non-empty list makes the button
	 * offer launch instead of download or install.
	 */
	List<GamePI> installedGames = new LinkedList<GamePI>();
	private PackageManager packageManager;
	/**
	 * Display width in pixels, used to size each screenshot to the full width.
	 */
	int screenWidth;
	private boolean showTitle;

	public AppDetailFragment() {
		// Built in the constructor so it already exists when initViews attaches it to the list.
		itemClickListener = new ListItemClickListener(this);
	}

	/**
	 * Opens the full-size viewer at the given index; needs screenUrls set by setupGallery. An
	 * empty screen string splits to [""], so the first URL is empty and a data error toast shows
	 * instead; any exception, such as app still null, is swallowed.
	 */
	void openScreenshot(int position) {
		try {
			if (screenUrls != null && !StringUtils.isEmpty(screenUrls[0])) {
				Intent intent = new Intent(getActivity(), ShowBigPicActivity.class);
				intent.putExtra(ShowBigPicActivity.EXTRA_IMAGE_URLS, screenUrls);
				intent.putExtra(ShowBigPicActivity.EXTRA_INDEX, position);
				intent.putExtra(ShowBigPicActivity.EXTRA_NAME, app.getAppName());
				startActivity(intent);
			} else
				ToastUtils.showToastRes(getActivity(), R.string.data_error);
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes the download. A finished or failed download whose file lies on
	 * external storage is marked deleted, any other one is removed.
	 */
	void deleteDownload(long downloadId) {
		// Reads status and local_uri from the shared cursor's current row, so the caller must call
		// this while that row is the download being deleted.
		int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		// 8: finished, 16: failed
		boolean isComplete = status == 8 || status == 16;
		int localUriIndex = cursor.getColumnIndexOrThrow("local_uri");
		String localUri = cursor.getString(localUriIndex);

		boolean localFileDeletion = isComplete && localUri != null
				&& Uri.parse(localUri).getPath().startsWith(Environment.getExternalStorageDirectory().getPath());

		if (localFileDeletion) {
			downloadHelper.markDownloadsDeleted(new long[] { downloadId });
		} else {
			downloadHelper.removeDownload(downloadId);
		}

	}

	/**
	 * Replaces the view's layout params outright, so it assumes a LinearLayout parent.
	 */
	final void setImageSize(ImageView imageView, int width, int height) {
		imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	/**
	 * Sends plain text through the system chooser, titled with the hosting activity's title; the
	 * subject is left empty.
	 */
	private void shareText(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getActivity().getTitle()));
	}

	/**
	 * Shows a loading dialog, then posts the comment with the stored avatar and username; the
	 * dialog and the comment details go to CommentSendHandler, which gets them once the response
	 * arrives.
	 */
	private void postComment(String uid, String content) {
		ProgressDialog loading = ProgressDialog.show(activity, "", getResources().getString(R.string.loading));
		String avatar = AndroidUtils.getRenledexString(activity, "avatar");
		String username = AndroidUtils.getRenledexString(activity, "username");

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("uid", uid);
		if (replyTarget != null) {
			params.put("fid", replyTarget.getCommentId());
		} else {
			params.put("fid", "");
		}

		params.put("content", content);
		HttpUtils.sendRequest(
				"https://api3.gamehub.example/index.php?r=appapi/single/comment",
				params, new CommentSendHandler(this, avatar, uid, content,
						username, loading));
	}

	/**
	 * Displays a "really delete?" dialog.
	 */
	private void showDeleteDialog(long downloadId) {

		// The confirm listener carries the download id, so the dialog acts on the id given here.
		DialogInterface.OnClickListener onConfirmClick = new ConfirmClickListener(
				this, downloadId);
		AlertDialog alert = new AlertDialog.Builder(activity)
				.setTitle(R.string.alert_title)
				.setMessage(R.string.alert_message_delete2)
				.setPositiveButton(android.R.string.ok, onConfirmClick)
				.setNegativeButton(android.R.string.cancel, null).create();
		alert.show();
		// Called after show(), so the back key cannot dismiss the dialog; only its two buttons
		// close it.
		alert.setCancelable(false);

	}

	private void initViews(View view) {
		loadingProgressView = view.findViewById(R.id.loadingProgress);
		listView = (ListView) view.findViewById(R.id.appDetailListView);

		// Inflated with no parent and added as a list header, so the header scrolls with whatever
		// tab's rows are below it.
		View headView = inflater.inflate(R.layout.console_game_detail_headview, null);
		headView.setFocusable(true);
		listView.addHeaderView(headView);
		listView.setHeaderDividersEnabled(false);

		// The wrapper stays in the list as footer; only the inner footerview is shown while a page
		// loads and hidden otherwise.
		View footerView2 = inflater.inflate(R.layout.listview_footerview, null);
		footerView = footerView2.findViewById(R.id.footerview);
		listView.addFooterView(footerView2);
		footerView.setVisibility(View.GONE);

		appPicView = (ImageView) headView.findViewById(R.id.appPic);

		appNameTextView = (TextView) headView.findViewById(R.id.appNameText);
		appVersionTextView = (TextView) headView.findViewById(R.id.appVersionText);
		appSizeTextView = (TextView) headView.findViewById(R.id.appSizeText);
		appStatusTextView = (TextView) headView.findViewById(R.id.appStatusText);
		appUpdateTimeTextView = (TextView) headView.findViewById(R.id.appUpdateTimeText);

		introduceTextView = (TextView) headView.findViewById(R.id.introduceText);
		introToggleButton = (ImageView) headView.findViewById(R.id.introSize_btn);
		introToggleButton.setOnClickListener(this);
		libaoButton = (TextView) headView.findViewById(R.id.libaoButton);

		libaoButton.setOnClickListener(this);
		introduceTextView.setOnClickListener(this);

		introduceRadio = (RadioButton) view.findViewById(R.id.introduceTextView);
		introduceRadio.setOnClickListener(this);
		newsRadio = (RadioButton) view.findViewById(R.id.newsTextView);
		newsRadio.setOnClickListener(this);
		strategyRadio = (RadioButton) view.findViewById(R.id.strategyTextView);
		strategyRadio.setOnClickListener(this);
		commentRadio = (RadioButton) view.findViewById(R.id.commentTextView);
		commentRadio.setOnClickListener(this);

		view.findViewById(R.id.commentButton).setOnClickListener(this);

		downloadTextView = (TextView) view.findViewById(R.id.download_tv);

		downloadLayout = view.findViewById(R.id.download_layout);

		appProgressLayout = view.findViewById(R.id.app_progress_rl);

		pauseLayout = view.findViewById(R.id.pause_ll);
		pauseImageView = (ImageView) view.findViewById(R.id.pause_iv);
		cancelLayout = view.findViewById(R.id.cancel_ll);
		progressBar = (ProgressBar) view.findViewById(R.id.app_progress);

		appProgressTextView = (TextView) view.findViewById(R.id.app_progress_tv);

		commentEditText = (EditText) view.findViewById(R.id.commentEditText);

		emptyView = view.findViewById(R.id.empty);

		// Empty adapter: on the introduction tab the list shows only its header and footer.
		introAdapter = new ArrayAdapter<String>(activity, 0, new String[] {});

		listView.setAdapter(introAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(itemClickListener);

		introduceLayout = headView.findViewById(R.id.layoutIntroduce);
		appStatusLayout = view.findViewById(R.id.app_status);

		commentLayout = view.findViewById(R.id.layout_comment);

		view.findViewById(R.id.shareImageView).setOnClickListener(this);
		view.findViewById(R.id.forunImageView).setOnClickListener(this);
	}

	/**
	 * Hides the loading footer, then requests the game detail; the root view is handed to the
	 * response handler.
	 */
	private void loadDetail(View view) {
		footerView.setVisibility(View.GONE);
		String appDetailUrl = Config.getConsoleDetailUrl(getActivity());
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("game_id", String.valueOf(appId));
		HttpUtils.sendRequest(appDetailUrl, params, new AppDetailResponseHandler(this, view));

	}

	/**
	 * Comment tab: keeps an existing non-empty comment list, otherwise creates a new list and
	 * adapter with this fragment as reply listener and loads page commentPage; also hides the
	 * intro and status bars and shows the comment input.
	 */
	private void showCommentTab() {
		currentTab = TAB_COMMENT + 1;
		emptyView.setVisibility(View.GONE);

		if (commentList == null || commentList.isEmpty()) {
			commentList = new ArrayList<AppComment>();
			commentAdapter = new AppCommentAdapter(activity, commentList);
			commentAdapter.setListener(this);
			loadComments();
		}
		listView.setAdapter(commentAdapter);
		introduceLayout.setVisibility(View.GONE);
		appStatusLayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.VISIBLE);

		introduceRadio.setChecked(false);
		newsRadio.setChecked(false);
		strategyRadio.setChecked(false);
		commentRadio.setChecked(true);
		listView.setDivider(getResources().getDrawable(R.drawable.type_horline));
	}

	/**
	 * Sends the user to login when no uid is stored; otherwise posts uid and appId to the collect
	 * URL.
	 */
	private void addCollect() {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		if (StringUtils.isEmpty(uid))
			startActivity(new Intent(activity, LoginActivity.class));
		else {
			String url = Config.getAddCollectGameUrl(getActivity());
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.put("uid", uid);
			params.put("appId", String.valueOf(appId));
			HttpUtils.sendRequest(url, params, new CollectResponseHandler2(this));
		}
	}

	/**
	 * Only ever shows the status bar, on titled screens outside the comment tab; hiding it is left
	 * to showCommentTab and onCreateView.
	 */
	final void updateStatusLayout() {
		if (showTitle && currentTab != TAB_COMMENT + 1)
			appStatusLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Marks the tab as loading and shows the footer before sending; the list handler receives this
	 * fragment.
	 */
	private void loadComments() {
		commentLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("game_id", String.valueOf(appId));
		params.put("page", String.valueOf(commentPage));
		HttpUtils.sendRequest("https://api3.gamehub.example/index.php?r=appapi/single/CommentList", params, new TequanListHandler(this));
	}

	/**
	 * Same article endpoint as loadNews; type "2" asks for strategy articles, type "1" for news.
	 */
	private void loadStrategy() {
		strategyLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(strategyPage));
		params.put("type", "2");
		HttpUtils.sendRequest("https://api3.gamehub.example/index.php?r=appapi/single/GetArticleList", params, new XinshoukaListHandler(this));
	}

	private void loadNews() {
		newsLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(newsPage));
		params.put("type", "1");
		HttpUtils.sendRequest("https://api3.gamehub.example/index.php?r=appapi/single/GetArticleList", params, new AppDetailResponseHandler2(this));
	}

	/**
	 * Shown when the app has no download URL: progress hidden, button visible but disabled with
	 * the no-download text.
	 */
	private void setDownloadUnavailable() {
		appProgressLayout.setVisibility(View.GONE);
		downloadTextView.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadTextView.setEnabled(false);
		downloadTextView.setText(R.string.noDownload);
		downloadTextView.setTextColor(getResources().getColor(R.color.black));
		downloadTextView.setBackgroundResource(R.drawable.button_bg_selector);
	}

	/**
	 * Starts loader 0 over app rows, whose result reaches matchInstalledGames. The introduction
	 * gets "\t\t " prepended, and the short text keeps the first 140 characters, e.g. a
	 * 200-character intro is cut to 140. An exception anywhere skips the rest of the binding
	 * silently.
	 */
	public void bindAppInfo() {
		getLoaderManager().initLoader(0, null, this);
		try {
			app.setAppIntroduction("\t\t " + app.getAppIntroduction());

			LogUtil.info("AppDetailActivity", "application.getAppName() " + app.getAppName());
			appNameTextView.setText(app.getAppName());
			appVersionTextView.setText(app.getAppVersion());
			appSizeTextView.setText(app.getAppSize());
			appStatusTextView.setText(app.getAppStatus());
			if (!StringUtils.isEmpty(app.getAppUpdateTime()))
				appUpdateTimeTextView.setText(app.getAppUpdateTime());

			if (app.getAppIntroduction().length() > 140)
				introductionText = app.getAppIntroduction().substring(0, 140);
			else
				introductionText = app.getAppIntroduction();

			introduceTextView.setText(Html.fromHtml(introductionText));

			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(app.getAppPic(), appPicView, imageOptions,
					imageListener);
		} catch (Exception e) {
		}
	}

	/**
	 * Clears and rebuilds installedGames: for each app row it scans installed user apps and adds
	 * one GamePI, pairing the row's appId with the first package whose label equals appName. Every
	 * row tests the same appName. An empty cursor leaves the list empty; the button is refreshed
	 * in both cases.
	 */
	public void matchInstalledGames(Loader<Cursor> loader, Cursor data) {
		String appFilterId;
		String packageName;
		installedGames.clear();
		if (data.moveToFirst()) {
			List<PackageInfo> packageInfos = PackageUtils.getInstalledUserApps(getActivity());
			int columnIndex = data.getColumnIndex("appId");
			do {
				appFilterId = data.getString(columnIndex);
				for (PackageInfo packageInfo : packageInfos) {
					packageName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
					if (packageName.equals(appName)) {
						GamePI gamePI = new GamePI(appFilterId, packageInfo);
						installedGames.add(gamePI);
						break;
					}
				}
			} while (data.moveToNext());
		}
		refreshDownloadButton();
	}

	/**
	 * Builds the screenshot strip: one full-width image per URL, height half the width
	 * (screenWidth / 480 * 240, so 1080 gives 540), plus one indicator dot per image with the
	 * first one focused. Without a title the strip is a TouchScrollView whose single touches go to
	 * TabChangeListener.
	 */
	public void setupGallery(View view) {
		LinearLayout pageLayout = (LinearLayout) view.findViewById(R.id.pageLayout);
		HorizontalScrollView hsv;
		if (showTitle)
			hsv = new HorizontalScrollView(getActivity());
		else {
			hsv = new TouchScrollView(getActivity());
			((TouchScrollView) hsv).setOnSingleTouchListener(new TabChangeListener(this));
		}

		LinearLayout pagerlayout = new LinearLayout(getActivity());
		pagerlayout.setOrientation(LinearLayout.HORIZONTAL);
		hsv.addView(pagerlayout);
		pageLayout.addView(hsv);
		screenUrls = app.getAppScreens().split(";");
		pageIndicators = new ArrayList<View>();
		for (int index = 0; index < screenUrls.length; index++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setPadding(0, 0, 10, 0);
			// The "small" + index tag marks each thumbnail with its position in screenUrls.
			imageView.setTag("small" + index);
			imageView.setImageResource(R.drawable.slide_pic_default);
			setImageSize(imageView, screenWidth, (int) (screenWidth / 480. * 240.));
			pagerlayout.addView(imageView);
			pageIndicators.add(imageView);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					screenUrls[index],
					imageView,
					imageOptions, imageListener);
			imageView.setOnClickListener(new SmallTabClickListener(this));
		}
		ImageView[] imageView2s = new ImageView[pageIndicators.size()];
		pageIndicatorGroup = (ViewGroup) view.findViewById(R.id.viewGroup);
		for (int i = 0; i < pageIndicators.size(); i++) {
			ImageView pageIndcation = new ImageView(activity);
			pageIndcation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pageIndcation.setPadding(10, 10, 10, 10);
			imageView2s[i] = pageIndcation;
			if (i == 0)
				imageView2s[i]
						.setImageResource(R.drawable.page_indicator_focused);
			else
				imageView2s[i].setImageResource(R.drawable.page_indicator);
			pageIndicatorGroup.addView(imageView2s[i]);
		}

	}

	@Override
	public void onReply(AppComment comment) {
		if (comment != null) {
			if (replyTarget == null) {
				replyTarget = comment;
				String replyName = StringUtils.isEmpty(replyTarget.getUsername()) ? getResources().getString(
						R.string.tourist) : replyTarget.getUsername();
				commentEditText.setHint(getResources().getString(R.string.reply) + "  " + replyName + ":");
			} else {
				clearReplyTarget();
			}
		}
	}

	/**
	 * Picks the button state. No app means nothing happens; an empty URL disables download. If the
	 * download cursor holds the URL, progress and status are read from the cursor's current row,
	 * and the status picks the pause icon, install or launch, or retry. Otherwise the button
	 * offers launch of the first installed match, or download.
	 */
	public void refreshDownloadButton() {
		if (app == null)
			return;
		String appUrl = app.getAppUrl();
		if (appUrl.length() == 0)
			setDownloadUnavailable();
		else {
			downloadTextView.setEnabled(true);
			if (AppUtils.containsCursorUri(cursor, appUrl)) {
				int downloadIdIndex = cursor.getColumnIndexOrThrow("_id");
				int statusIndex = cursor.getColumnIndexOrThrow("status");
				int fileUriIndex = cursor.getColumnIndexOrThrow("local_uri");
				long downloadId = cursor.getLong(downloadIdIndex);
				int status = cursor.getInt(statusIndex);
				String fileUri = cursor.getString(fileUriIndex);
				if (isDebug)
					LogUtil.info("AppDetailActivity", "status " + status);
				int bytesSoFarIdx = cursor.getColumnIndexOrThrow("bytes_so_far");
				int totalSizeIdx = cursor.getColumnIndexOrThrow("total_size");
				// Percent of total_size downloaded so far; it drives both the bar and the text.
				int progress = AppUtils.calculatePercent(cursor.getLong(totalSizeIdx), cursor.getLong(bytesSoFarIdx));
				appProgressLayout.setVisibility(View.VISIBLE);
				downloadTextView.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				progressBar.setProgress(progress);
				appProgressTextView.setText(progress + "%");
				// 2: running, 4: paused, 8: finished, 16: failed
				switch (status) {
				case 2:
					pauseImageView.setImageResource(R.drawable.sw_pause_n);
					break;
				case 4:
					pauseImageView.setImageResource(R.drawable.sw_start_n);
					break;
				case 8:
					// 下载完后进度条隐藏
					appProgressLayout.setVisibility(View.GONE);
					downloadTextView.setVisibility(View.VISIBLE);
					downloadLayout.setVisibility(View.VISIBLE);
					if (installedGames.size() > 0) {
						downloadTextView.setText(R.string.launch);
						downloadTextView.setOnClickListener(new AppDetailClickListener(this));
					} else {
						downloadTextView.setText(R.string.install);
						downloadTextView.setOnClickListener(new ShareClickListener(this, fileUri));
					}
					break;
				case 16:
					// 下载失败后进度条隐藏
					appProgressLayout.setVisibility(View.GONE);
					downloadTextView.setVisibility(View.VISIBLE);
					downloadLayout.setVisibility(View.VISIBLE);
					downloadTextView.setText(R.string.failed);
					ToastUtils.showToastRes(getActivity(), R.string.download_error);
					downloadTextView.setOnClickListener(new ItemIdClickListener(this, downloadId));
					break;
				default:
					break;
				}

				// Both listeners receive the status read above, so they act on the state the row
				// had at this refresh.
				pauseLayout.setOnClickListener(new TypeActionClickListener(this, status, downloadId));
				cancelLayout.setOnClickListener(new TypeActionRetryClickListener(this, status, downloadId));
			} else {
				appProgressLayout.setVisibility(View.GONE);
				downloadTextView.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.VISIBLE);
				if (installedGames.size() > 0) {
					GamePI gamePI = installedGames.get(0);
					downloadTextView.setText(R.string.launch);
					downloadTextView.setOnClickListener(new AppOpenClickListener(this, gamePI));
				} else {
					downloadTextView.setText(R.string.download);
					downloadTextView.setOnClickListener(new DownloadClickListener(this));
				}
			}
		}
	}

	/**
	 * Drops the reply target and restores the plain comment hint, so the next post has an empty
	 * "fid".
	 */
	public void clearReplyTarget() {
		replyTarget = null;
		commentEditText.setHint(getResources().getString(R.string.input_comment_hint));
	}

	@Override
	public void onClick(View v) {
		String uid;
		switch (v.getId()) {
		// Collect button: needs a stored uid; isCollect 0 adds the game to collections, any other
		// value opens the favourites screen on tab 1 for this user.
		case R.id.rightButton:
			uid = AndroidUtils.getRenledexString(activity, "uid");
			if (StringUtils.isEmpty(uid))
				startActivity(new Intent(activity, LoginActivity.class));
			else {
				try {
					if (app.getIsCollect() == 0)
						addCollect();
					else {
						Intent favouriteIntent = new Intent(getActivity(), FavouriteActivity.class);
						favouriteIntent.putExtra(FavouriteActivity.tabKey, 1);
						favouriteIntent.putExtra(FavouriteActivity.uidKey, uid);
						startActivity(favouriteIntent);
					}
				} catch (Exception e) {
				}
			}
			break;
		case R.id.introduceTextView:
			currentTab = TAB_INTRODUCE;
			listView.setAdapter(introAdapter);
			introduceLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			updateStatusLayout();
			introduceRadio.setChecked(true);
			newsRadio.setChecked(false);
			strategyRadio.setChecked(false);
			commentRadio.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.newsTextView:
			// News tab: like the comment tab, it reuses a non-empty list and otherwise creates a
			// new list and adapter and loads page newsPage.
			currentTab = TAB_NEWS + 1;
			emptyView.setVisibility(View.GONE);
			if (newsList == null || newsList.isEmpty()) {
				newsList = new ArrayList<News>();
				newsAdapter = new NewsAdapter(activity, newsList);
				loadNews();
			}
			listView.setAdapter(newsAdapter);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			updateStatusLayout();
			introduceRadio.setChecked(false);
			newsRadio.setChecked(true);
			strategyRadio.setChecked(false);
			commentRadio.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.strategyTextView:
			currentTab = TAB_STRATEGY + 1;
			emptyView.setVisibility(View.GONE);
			if (strategyList == null || strategyList.isEmpty()) {
				strategyList = new ArrayList<News>();
				strategyAdapter = new NewsAdapter(activity, strategyList);
				loadStrategy();
			}
			listView.setAdapter(strategyAdapter);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			updateStatusLayout();
			introduceRadio.setChecked(false);
			newsRadio.setChecked(false);
			strategyRadio.setChecked(true);
			commentRadio.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.commentTextView:
			showCommentTab();
			break;
		case R.id.commentButton:
			uid = AndroidUtils.getRenledexString(activity, "uid");
			// Trimmed text; an empty or blank comment is dropped without a message, and a missing
			// uid sends the user to login first.
			String content = commentEditText.getText().toString().trim();

			if (!StringUtils.isEmpty(content)) {
				if (StringUtils.isEmpty(uid))
					startActivity(new Intent(activity, LoginActivity.class));
				else {
					postComment(uid, content);
				}
			}
			break;
		// Opens the search screen on tab 5 with this game's name and id.
		case R.id.libaoButton:
			try {
				if (app != null) {
					Intent intent = new Intent(activity, SearchActivity.class);
					intent.putExtra(SearchActivity.currentTabKey, 5);
					intent.putExtra("appName", app.getAppName());
					intent.putExtra("appId", String.valueOf(app.getAppId()));
					activity.startActivity(intent);
				}
			} catch (Exception e) {
			}
			break;
		// Tapping the intro text toggles between the full introduction and the first 140
		// characters, the same as the size button but with a null check on app.
		case R.id.introduceText:
			if (introExpanded) {
				introToggleButton
						.setImageResource(R.drawable.ic_more_up);
				if (app != null) {
					introduceTextView.setText(Html.fromHtml(app
							.getAppIntroduction()));
				}
				introExpanded = false;
			} else {
				introduceTextView.setText(Html.fromHtml(introductionText));
				introToggleButton
						.setImageResource(R.drawable.ic_more_down);
				introExpanded = true;
			}
			break;
		case R.id.introSize_btn:
			try {
				if (introExpanded) {
					introToggleButton
							.setImageResource(R.drawable.ic_more_up);
					introduceTextView.setText(Html.fromHtml(app
							.getAppIntroduction()));
					introExpanded = false;
				} else {
					introduceTextView.setText(Html.fromHtml(introductionText));
					introToggleButton
							.setImageResource(R.drawable.ic_more_down);
					introExpanded = true;
				}
			} catch (Exception e) {
			}
			break;
		case R.id.forunImageView:
			try {
				Intent intent = new Intent(getActivity(), ForumActivity.class);
				intent.putExtra("url", app.getAppForum());
				startActivity(intent);
			} catch (Exception e) {
			}
			break;
		case R.id.shareImageView:
			try {
				shareText(getResources().getString(R.string.share_str, app.getAppName()) + app.getAppUrl());
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Takes the activity before super.onCreate. Opens the download cursor, measures the screen
	 * width and builds the image options and listener that setupGallery and bindAppInfo use.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		super.onCreate(savedInstanceState);
		packageManager = getActivity().getPackageManager();
		application = (RenledexApplication) activity.getApplicationContext();
		downloadHelper = new AppProvider(activity.getContentResolver(), activity.getPackageName());
		DownloadQuery query = new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(true);
		cursor = downloadHelper.queryDownloads(query);

		if (cursor != null)
			activity.startManagingCursor(cursor);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		imageListener = new ImageResizeListener(this);
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		return new CursorLoader(getActivity(),
				App.CONTENT_URI, App.APP_PROJECTION, null, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		showTitle = bundle.getBoolean("appShowTitle", true);

		View view = activity.getLayoutInflater().inflate(R.layout.fragment_console_detail, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		appId = bundle.getString("appId");
		appName = bundle.getString("appName");
		showTab = bundle.getInt("showtab", TAB_INTRODUCE);
		initViews(view);
		if (showTitle)
			updateStatusLayout();
		else
			appStatusLayout.setVisibility(View.GONE);
		loadDetail(view);
		if (showTab == TAB_COMMENT + 1)
			showCommentTab();

		return view;
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		matchInstalledGames((Loader<Cursor>) loader, (Cursor) data);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("AppDetailFragment");
		if (cursor != null) {
			cursor.unregisterContentObserver(contentObserver);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("AppDetailFragment");
		if (cursor != null) {
			cursor.registerContentObserver(contentObserver);
		}
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = view.getCount() - 1;
		int lastIndex = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (lastIndex == itemsLastIndex) {
				switch (currentTab) {
				case TAB_NEWS + 1:
					if (!newsLoaded)
						loadNews();
					break;
				case TAB_STRATEGY + 1:
					if (!strategyLoaded)
						loadStrategy();
					break;
				case TAB_COMMENT + 1:
					if (!commentLoaded)
						loadComments();
					break;
				}
			}
			break;
		}
	}

}
