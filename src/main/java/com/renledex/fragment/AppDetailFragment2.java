/*
 * Shows the detail screen for one app: a header with its icon, name, version, size, status, update
 * time, intro text and screenshots, plus tabs that swap the list's adapter between an empty intro
 * list, players, news, strategies and comments. Arguments supply the app id, name, title flag and
 * starting tab, and onCreateView builds the views and sends the detail request; fillAppInfo and
 * initScreenshots expect app to be set when they run. fillAppInfo starts a loader whose rows are
 * matched against installed apps, and updateDownloadState combines those matches with the system
 * download cursor opened in onCreate to pick the bottom button's label and click action. Paged
 * lists load through HTTP handlers, and more pages are requested when an idle scroll reaches the
 * last row.
 */
package com.renledex.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.ForumActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.SearchActivity;
import com.renledex.activity.ShowBigPicActivity;
import com.renledex.adapter.AppCommentAdapter2;
import com.renledex.adapter.NewsAdapter;
import com.renledex.adapter.PlayerListAdapter;
import com.renledex.adapter.ReplyListener;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AppComment;
import com.renledex.bean.AppPlayer;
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

/**
 * Fragment that also acts as loader callback for the installed-app match, click listener for every
 * button and tab, scroll listener for paging, and reply-target holder for the comment adapter.
 */
public class AppDetailFragment2 extends Fragment implements
		LoaderCallbacks<Cursor>, OnClickListener,
		OnScrollListener, ReplyListener {
	private static final boolean DEBUG = RenledexApplication.DEBUG;
	private ListView listView;
	private RadioButton introTab;
	private RadioButton playerTab;
	private RadioButton newsTab;
	private RadioButton strategyTab;
	private RadioButton commentTab;
	private TextView introText;
	EditText commentEdit;
	private TextView appNameText;
	private TextView appVersionText;
	private TextView appSizeText;
	private TextView appStatusText;
	private TextView appUpdateTimeText;
	private LayoutInflater inflater;
	private ArrayAdapter<String> introAdapter;
	/**
	 * One screenshot ImageView per URL, in URL order; the indicator dots built from it have the
	 * same count.
	 */
	private ArrayList<View> indicatorViews;
	private ViewGroup indicatorGroup;
	/**
	 * URLs from splitting the app's screen string on ";"; null until initScreenshots runs.
	 */
	private String[] screenUrls;
	List<AppPlayer> players;
	ArrayList<News> news;
	ArrayList<News> strategies;
	List<AppComment> comments;
	PlayerListAdapter playerAdapter;
	NewsAdapter newsAdapter;
	NewsAdapter strategyAdapter;
	AppCommentAdapter2 commentAdapter;
	private ImageLoadListener imageListener;
	/**
	 * Page numbers sent with each list request, starting at 1.
	 */
	int playerPage = 1;
	int newsPage = 1;
	int strategyPage = 1;
	int commentPage = 1;
	int screenWidth;
	/**
	 * Tab shown now: 1 to 4 match the constants below, and the comment tab uses the literal 5.
	 */
	int currentTab = 1;
	private int initialTab = 1;
	/**
	 * Instance constants set from literals, so Java treats them as constant variables and
	 * onScrollStateChanged can use them as case labels.
	 */
	public final int tabIntro = 1;
	public final int tabPlayers = 2;
	public final int tabNews = 3;
	public final int tabStrategies = 4;
	/**
	 * Comment the next post replies to; null means a top-level comment.
	 */
	AppComment replyTo;
	/**
	 * While true the intro shows the short text and the next click expands it.
	 */
	private boolean introExpanded = true;
	/**
	 * Set by each load method as it sends a request; onScrollStateChanged asks for another page
	 * only while the flag is false.
	 */
	boolean playersLoaded;
	boolean newsLoaded;
	boolean strategiesLoaded;
	boolean commentsLoaded;
	private View introLayout;
	private View commentLayout;
	private TextView progressText;
	private View progressLayout;
	private View downloadLayout;
	private View pauseLayout;
	private View cancelLayout;
	private TextView downloadText;
	private ProgressBar progressBar;
	private View statusLayout;
	View footerView;
	Appl app;
	private ImageView appPicView = null;
	private PackageManager packageManager;
	AppProvider appProvider;
	private ImageView pauseIcon;
	private String shortIntro;
	private ImageView introSizeButton = null;
	TextView libaoButton;
	private boolean viewCreated = false;
	private boolean showTitle;
	private DisplayImageOptions displayOptions;
	/**
	 * Watches the download cursor; registered in onResume and removed in onPause.
	 */
	private CursorChangeObserver observer = new CursorChangeObserver(this);
	/**
	 * System download rows, opened in onCreate and read by updateDownloadState and openDownload;
	 * may be null.
	 */
	Cursor cursor;
	RenledexApplication application;
	int appId;
	String appName;
	View loadingView;
	Button rightButton;
	FragmentActivity activity;
	/**
	 * Installed user apps whose label equals appName, refilled on each loader delivery; a
	 * non-empty list turns the button into a launch button.
	 */
	List<GamePI> installedGames = new LinkedList<GamePI>();
	View emptyView;
	OnItemClickListener itemClickListener = new NewsItemClickListener(this);
	
	public AppDetailFragment2() {}

	/**
	 * Opens the full-size viewer at the given index with all URLs and the app name. A null URL
	 * array or an empty first URL shows a data error toast instead; any exception, such as app
	 * still being null, ends the call silently.
	 */
	void showScreenshot(int index) {
		try {
			if (screenUrls == null || StringUtils.isEmpty(screenUrls[0])) {
				ToastUtils.showToastRes(getActivity(),
						R.string.data_error);
				return;
			}
			Intent intent = new Intent(getActivity(),
					ShowBigPicActivity.class);
			intent.putExtra(ShowBigPicActivity.EXTRA_IMAGE_URLS, screenUrls);
			intent.putExtra(ShowBigPicActivity.EXTRA_INDEX, index);
			intent.putExtra(ShowBigPicActivity.EXTRA_NAME,
					app.getAppName());
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads status and local_uri from the cursor's current row, not by looking up downloadId. A
	 * download counts as finished when it succeeded or failed; a finished one whose local path
	 * starts with the external storage path is marked deleted, anything else is removed. For
	 * example a running download, or a finished one stored elsewhere, goes to removeDownload.
	 */
	void openDownload(long downloadId) {
		int statusColumn = cursor.getColumnIndexOrThrow("status");
		int status = cursor.getInt(statusColumn);
		boolean isFinished = status == DownloadManager.STATUS_SUCCESSFUL
				|| status == DownloadManager.STATUS_FAILED;
		int uriColumn = cursor.getColumnIndexOrThrow("local_uri");
		String uri = cursor.getString(uriColumn);
		boolean isOpenable = isFinished
				&& uri != null
				&& Uri.parse(uri).getPath()
						.startsWith(Environment.getExternalStorageDirectory().getPath());
		// finished downloads on external storage are only marked as deleted
		if (isOpenable)
			appProvider.markDownloadsDeleted(new long[] { downloadId });
		else appProvider.removeDownload(downloadId);
	}

	/** 设置图片的大小 **/
	final void setImageSize(ImageView iv, int width, int height) {
		// New LinearLayout params replace any existing ones, so the view must sit in a
		// LinearLayout for them to apply.
		iv.setLayoutParams(new LinearLayout.LayoutParams(width, height)); // 设置ImageView组件的大小
	}

	/**
	 * Sends plain text through the system chooser, titled with the activity title and with an
	 * empty subject.
	 */
	private void shareText(String txt) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sendIntent.putExtra(Intent.EXTRA_TEXT, txt);
		startActivity(Intent.createChooser(sendIntent, getActivity()
				.getTitle()));
	}

	/**
	 * Posts a comment for the current app; fid carries the reply target's comment id, or an empty
	 * string for a top-level comment. The progress dialog is shown first and passed to the handler
	 * together with the stored avatar, username, uid and text.
	 */
	private void sendComment(String uid, String content) {
		ProgressDialog progress = ProgressDialog.show(activity, "", this
				.getResources().getString(R.string.loading));
		String userFace = AndroidUtils.getRenledexString(activity, "avatar");
		String screenName = AndroidUtils.getRenledexString(activity, "username");
		String url = Config.getSendAppCommentUrl(activity);
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("uid", uid);
		if (replyTo != null) {
			params.put("fid", replyTo.getCommentId());
		}
		else params.put("fid", "");
		params.put("content", content);
		HttpUtils.sendRequest(url, params, new CommentSubmitHandler(this,
				userFace, uid, content, screenName, progress));
	}

	void confirmDelete(long gameId) {
		// Builds a confirm dialog whose OK button hands gameId to the listener; Cancel does
		// nothing.
		CollectConfirmListener listener = new CollectConfirmListener(this, gameId);
		AlertDialog alert = new AlertDialog.Builder(activity)
				.setTitle(R.string.alert_title)
				.setMessage(R.string.alert_message_delete2)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).create();
		alert.show();
		// Set after show so back and outside touches do not close it; only OK or Cancel do.
		alert.setCancelable(false);
	}

	/**
	 * Finds and wires every view; needs inflater and activity from onCreate. Header and footer are
	 * added before setAdapter, and the list starts on an empty intro adapter so only the header
	 * shows.
	 */
	private void initViews(View view) {
		loadingView = view.findViewById(R.id.loadingProgress);
		TextView title = (TextView) view.findViewById(R.id.titleTextView);
		title.setText("" + appName);
		listView = (ListView) view.findViewById(R.id.appDetailListView);
		// The header holds app info and intro and scrolls with the list under every tab.
		View headView = inflater.inflate(R.layout.appdetail_headview, null);
		headView.setFocusable(true);
		listView.addHeaderView(headView);
		listView.setHeaderDividersEnabled(false);
		View base = inflater.inflate(R.layout.listview_footerview, null);
		footerView = base.findViewById(R.id.footerview);
		listView.addFooterView(base);
		// Hidden until a page request starts.
		footerView.setVisibility(View.GONE);
		appPicView = (ImageView) headView.findViewById(R.id.appPic);
		appNameText = (TextView) headView.findViewById(R.id.appNameText);
		appVersionText = (TextView) headView.findViewById(R.id.appVersionText);
		appSizeText = (TextView) headView.findViewById(R.id.appSizeText);
		appStatusText = (TextView) headView.findViewById(R.id.appStatusText);
		appUpdateTimeText = (TextView) headView
				.findViewById(R.id.appUpdateTimeText);
		introText = (TextView) headView.findViewById(R.id.introduceText);
		introSizeButton = (ImageView) headView.findViewById(R.id.introSize_btn);
		introSizeButton.setOnClickListener(this);
		libaoButton = (TextView) headView.findViewById(R.id.libaoButton);
		libaoButton.setOnClickListener(this);
		introText.setOnClickListener(this);
		view.findViewById(R.id.backButton).setOnClickListener(this);
		introTab = (RadioButton) view.findViewById(R.id.introduceTextView);
		introTab.setOnClickListener(this);
		playerTab = (RadioButton) view.findViewById(R.id.playerTextView);
		playerTab.setOnClickListener(this);
		newsTab = (RadioButton) view.findViewById(R.id.newsTextView);
		newsTab.setOnClickListener(this);
		strategyTab = (RadioButton) view.findViewById(R.id.strategyTextView);
		strategyTab.setOnClickListener(this);
		commentTab = (RadioButton) view.findViewById(R.id.commentTextView);
		commentTab.setOnClickListener(this);
		view.findViewById(R.id.commentButton).setOnClickListener(this);
		downloadText = (TextView) view.findViewById(R.id.download_tv);
		downloadLayout = view.findViewById(R.id.download_layout);
		progressLayout = view.findViewById(R.id.app_progress_rl);
		pauseLayout = view.findViewById(R.id.pause_ll);
		pauseIcon = (ImageView) view.findViewById(R.id.pause_iv);
		cancelLayout = view.findViewById(R.id.cancel_ll);
		progressBar = (ProgressBar) view.findViewById(R.id.app_progress);
		progressText = (TextView) view.findViewById(R.id.app_progress_tv);
		commentEdit = (EditText) view.findViewById(R.id.commentEditText);
		emptyView = view.findViewById(R.id.empty);
		// Zero items with resource id 0 works here because no row is ever inflated.
		introAdapter = new ArrayAdapter<String>(activity, 0, new String[0]);
		listView.setAdapter(introAdapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(itemClickListener);
		introLayout = headView.findViewById(R.id.layoutIntroduce);

		statusLayout = view.findViewById(R.id.app_status);
		commentLayout = view.findViewById(R.id.layout_comment);
		view.findViewById(R.id.shareImageView).setOnClickListener(this);
		view.findViewById(R.id.forunImageView).setOnClickListener(this);
		rightButton = (Button) view.findViewById(R.id.rightButton);
	}

	/**
	 * Requests the app detail with the stored uid; the handler receives the view passed in, which
	 * is the root view. The footer is hidden since no page is loading.
	 */
	private void loadDetail(View headView) {
		footerView.setVisibility(View.GONE);
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		String url = Config.getAppDetailUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new AppDetailHandler(this, headView));
	}

	/**
	 * Switches to comments. The list and adapter are rebuilt and the first page requested whenever
	 * the list is null or empty, so a tab that loaded nothing retries on the next visit; the page
	 * counter is left as it is.
	 */
	private void showCommentTab() {
		// the comment tab is tab 5
		currentTab = 5;
		emptyView.setVisibility(View.GONE);
		if (comments == null || comments.isEmpty()) {
			comments = new ArrayList<AppComment>();
			commentAdapter = new AppCommentAdapter2(activity, comments);
			commentAdapter.setCallback(this);
			loadComments();
		}
		listView.setAdapter(commentAdapter);
		// The comment tab hides the intro and status bar and shows the input bar; the other tabs
		// hide the input bar again.
		introLayout.setVisibility(View.GONE);
		statusLayout.setVisibility(View.GONE);
		commentLayout.setVisibility(View.VISIBLE);
		introTab.setChecked(false);
		playerTab.setChecked(false);
		newsTab.setChecked(false);
		strategyTab.setChecked(false);
		commentTab.setChecked(true);
		listView.setDivider(getResources().getDrawable(R.drawable.type_horline));
	}

	/**
	 * Without a stored uid the login screen opens instead of sending the request.
	 */
	private void addFavourite() {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		if (StringUtils.isEmpty(uid)) {
			startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		String url = Config.getAddCollectGameUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("appId", String.valueOf(appId));
		HttpUtils.sendRequest(url, params, new CollectResultHandler(this));
	}

	/**
	 * Only ever shows the status bar, and only with a title outside the comment tab; hiding is
	 * left to showCommentTab and onCreateView.
	 */
	final void updateTopBar() {
		if (!showTitle || currentTab == 5)
			return;
		statusLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The flag is set before the request so further bottom scrolls do not send duplicates.
	 */
	private void loadComments() {
		commentsLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		String url = Config.getAppCommentUrl(activity);
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(commentPage));
		HttpUtils.sendRequest(url, params, new CommentPageHandler(this));
	}

	/**
	 * Same as loadNews but with the strategy URL and strategyPage.
	 */
	private void loadStrategies() {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		strategiesLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		String url = Config.getStrategyListUrl(activity);
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(strategyPage));
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new ListPage4Handler(this));
	}

	/**
	 * Sends the stored uid with the app id and news page.
	 */
	private void loadNews() {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		newsLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		String url = Config.getNewsListUrl(activity);
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(newsPage));
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new ListPage3Handler(this));
	}

	/**
	 * Unlike the other lists, the URL comes from the application context and uid is sent empty.
	 * Players get no scroll paging, since onScrollStateChanged has no player case.
	 */
	private void loadPlayers() {
		playersLoaded = true;
		footerView.setVisibility(View.VISIBLE);
		String url = Config.getSearchPlayerListUrl(application);
		RequestParams params = new RequestParams();
		params.put("appId", String.valueOf(appId));
		params.put("page", String.valueOf(playerPage));
		params.put("uid", "");
		HttpUtils.sendRequest(url, params, new ListPage2Handler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so activity is set for all later setup.
		activity = getActivity();
		super.onCreate(savedInstanceState);
		packageManager = getActivity().getPackageManager();
		application = (RenledexApplication) activity.getApplicationContext();
		appProvider = new AppProvider(activity.getContentResolver(),
				activity.getPackageName());
		// Only downloads visible in the system downloads UI are queried.
		DownloadQuery downloadQuery = new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(true);
		cursor = appProvider.queryDownloads(downloadQuery);
		// startManagingCursor ties the cursor to the activity lifecycle, so the activity requeries
		// and closes it.
		if (cursor != null)
			activity.startManagingCursor(cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width in pixels sizes each screenshot.
		screenWidth = dm.widthPixels;
		imageListener = new ImageLoadListener(this);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Queries all rows of the app content URI with its projection; onLoadFinished matches them
		// against installed apps.
		return new CursorLoader(getActivity(), App.CONTENT_URI,
				App.APP_PROJECTION, null, null, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCreated = false;
		Bundle args = this.getArguments();
		// getArguments must be non-null, or these reads throw.
		this.showTitle = args.getBoolean("appShowTitle", true);
		View view = activity.getLayoutInflater().inflate(
				R.layout.fragment_app_detail, null);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		// Defaults are appId -1 and showtab 1; only 5 changes the starting tab here.
		appId = args.getInt("appId", -1);
		this.appName = args.getString("appName");
		initialTab = args.getInt("showtab", 1);
		initViews(view);
		if (showTitle) {
			view.findViewById(R.id.topTitle).setVisibility(View.VISIBLE);
			updateTopBar();
			rightButton.setText(R.string.favourite);
			rightButton.setOnClickListener(this);
			rightButton.setVisibility(View.VISIBLE); 
		} else {
			view.findViewById(R.id.topTitle).setVisibility(View.GONE);
			statusLayout.setVisibility(View.GONE);
		}
		viewCreated = true;
		// The detail request starts only after every view exists.
		loadDetail(view);
		if (initialTab == 5)
			showCommentTab();
		return view;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		matchInstalledGames(loader, data);
	}

	/**
	 * Each row of the loader cursor adds at most one entry: the first installed user app whose
	 * display label equals appName. The match goes by label, not by package. Each delivery of data
	 * replaces the list. An empty cursor leaves it empty but still refreshes the download state.
	 */
	public void matchInstalledGames(Loader<Cursor> loader, Cursor data) {
		// The local appId shadows the int field and holds the row's string value.
		installedGames.clear();
		if (data.moveToFirst()) {
			// The installed list is fetched once per delivery, and only when the cursor has a row.
			List<PackageInfo> pkgList = PackageUtils
					.getInstalledUserApps(getActivity());
			int appIdIndex = data.getColumnIndex("appId");
			do {
				String appId = data.getString(appIdIndex);
				for (PackageInfo pi : pkgList) {
					if (pi.applicationInfo.loadLabel(packageManager).toString()
							.equals(this.appName)) {
						GamePI basicGameInfo = new GamePI(appId, pi);
						installedGames.add(basicGameInfo);
						break;
					}
				}
			} while (data.moveToNext());
		}
		// Runs even with no rows so the button reflects the cleared list.
		updateDownloadState();
	}

	/**
	 * Fills the header from app, which must already be set. The loader starts first so installed
	 * matching and the download state follow. The intro gets two tabs and a space in front before
	 * truncation, so calling this twice adds the prefix twice. Any exception ends the method
	 * silently, leaving later fields unchanged.
	 */
	public void fillAppInfo() {
		getLoaderManager().initLoader(0, null, this);
		try {
			app.setAppIntroduction("\t\t " + app.getAppIntroduction());
			LogUtil.log("AppDetailActivity",
					"application.getAppName() " + app.getAppName());
			appNameText.setText(app.getAppName());
			appVersionText.setText(app.getAppVersion());
			appSizeText.setText(app.getAppSize());
			appStatusText.setText(app.getAppStatus());
			if (!StringUtils.isEmpty(app.getAppUpdateTime()))
				appUpdateTimeText.setText(app.getAppUpdateTime());
			// The 140-char cut counts the 3-char prefix: a 138-char intro becomes 141 and shows
			// its first 137 original chars.
			if (app.getAppIntroduction().length() > 140) {
				shortIntro = app.getAppIntroduction().substring(0, 140);
			} else {
				shortIntro = app.getAppIntroduction();
			}
			introText.setText(shortIntro);
			ImageLoader.getInstance().displayImage(app.getAppPic(), appPicView, displayOptions,
					imageListener);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the screenshot strip and indicator dots inside layout. With a title it uses a plain
	 * horizontal scroll; without, a TouchScrollView reports single taps to PageSelectListener.
	 * Each call adds another strip to pageLayout.
	 */
	public void initScreenshots(View layout) {
		LinearLayout pageLayout = (LinearLayout) layout
				.findViewById(R.id.pageLayout);
		HorizontalScrollView sv;
		if (showTitle) {
			sv = new HorizontalScrollView(getActivity());
		} else {
			sv = new TouchScrollView(getActivity());
			((TouchScrollView) sv)
					.setOnSingleTouchListener(new PageSelectListener(this));
		}
		LinearLayout childLayout = new LinearLayout(getActivity());
		childLayout.setOrientation(LinearLayout.HORIZONTAL);
		sv.addView(childLayout);
		pageLayout.addView(sv);
		// An empty screen string splits to one empty URL, giving one placeholder image and one
		// dot; showScreenshot then refuses to open.
		screenUrls = app.getAppScreens().split(";");
		indicatorViews = new ArrayList<View>();
		for (int i = 0; i < screenUrls.length; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setPadding(0, 0, 10, 0);
			// Tag is "small" plus the index, e.g. "small2".
			iv.setTag("small" + i);
			iv.setImageResource(R.drawable.slide_pic_default);
			// Height keeps a 2:1 ratio to the screen width: 720 px wide gives 720/480*240 = 360.
			setImageSize(iv, screenWidth,
					(int) (((double) screenWidth / 480) * 240)); // 将ImageView组件的大小调整成刚才计算出来的大小
			childLayout.addView(iv);
			indicatorViews.add(iv);
			String url = screenUrls[i];
			ImageLoader.getInstance().displayImage(url, iv, displayOptions, imageListener);
			iv.setOnClickListener(new SmallTagClickListener(this));
		}
		ImageView imageViews[] = new ImageView[indicatorViews.size()];
		indicatorGroup = (ViewGroup) layout.findViewById(R.id.viewGroup);
		for (int i = 0; i < indicatorViews.size(); i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setLayoutParams(new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setPadding(10, 10, 10, 10);
			imageViews[i] = imageView;
			// The first dot starts focused, matching the first screenshot.
			if (i == 0) {
				imageViews[i]
						.setImageResource(R.drawable.page_indicator_focused);
			} else {
				imageViews[i].setImageResource(R.drawable.page_indicator);
			}
			indicatorGroup.addView(imageViews[i]);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}

	/**
	 * Toggles the reply target. With none set, the comment becomes the target and the hint names
	 * its user, or the tourist label when the name is empty; with one already set, any comment
	 * passed in clears it. Null is ignored.
	 */
	@Override
	public void setReplyTo(AppComment comment) {
		if (comment == null)
			return;
		if (replyTo == null) {
			replyTo = comment;
			String name = StringUtils.isEmpty(replyTo.getUsername()) ? this
					.getResources().getString(R.string.tourist) : replyTo
					.getUsername();
			commentEdit.setHint(this.getResources().getString(R.string.reply)
					+ "  " + name + ":");
		}
		else clearReplyTo();
	}

	/**
	 * Picks the bottom button state. Nothing happens until app is set, and an empty app URL
	 * disables the button. If the download cursor holds the URL, progress and status come from the
	 * cursor's current row; otherwise the button launches the first installed match or offers a
	 * download.
	 */
	public void updateDownloadState() {
		if (app == null)
			return;
		String url = app.getAppUrl();
		if(url.length() == 0) {
			showNoDownload();
			return;
		}
		// Re-enables the button after any earlier showNoDownload.
		downloadText.setEnabled(true);
		if (AppUtils.containsCursorUri(cursor, url)) {
			int idColumn = cursor.getColumnIndexOrThrow("_id");
			int statusColumn = cursor.getColumnIndexOrThrow("status");
			int uriColumn = cursor.getColumnIndexOrThrow("local_uri");
			final long downloadId = cursor.getLong(idColumn);
			int status = cursor.getInt(statusColumn);
			final String uri = cursor.getString(uriColumn);
			if (DEBUG)
				LogUtil.log("AppDetailActivity", "status " + status);
			int totalSize = cursor.getColumnIndexOrThrow("total_size");
			long totalLong = cursor.getLong(totalSize);
			int fileSize = cursor.getColumnIndexOrThrow("bytes_so_far");
			long downLong = cursor.getLong(fileSize);
			// Percentage from bytes_so_far and total_size, shown in the bar and text below.
			int rate = AppUtils.calculatePercent(totalLong, downLong);
			// The progress view is the default; success and failure switch back to the button.
			// Other statuses, such as pending, keep the progress view with the icon unchanged.
			progressLayout.setVisibility(View.VISIBLE);
			downloadText.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				pauseIcon.setImageResource(R.drawable.sw_start_n);
				break;
			case DownloadManager.STATUS_RUNNING:
				pauseIcon.setImageResource(R.drawable.sw_pause_n);
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				progressLayout.setVisibility(View.GONE);
				downloadText.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.VISIBLE);
				// Finished and installed shows launch; finished but not installed offers install
				// with the local URI.
				if (installedGames.size() > 0) {
					downloadText.setText(R.string.launch);
					downloadText.setOnClickListener(new DownloadClickListener2(
							this));
				} else {
					downloadText.setText(R.string.install);
					downloadText
							.setOnClickListener(new ClipboardClickListener(
									this, uri));
				}
				break;
			case DownloadManager.STATUS_FAILED:
				progressLayout.setVisibility(View.GONE);
				downloadText.setVisibility(View.VISIBLE);
				downloadLayout.setVisibility(View.VISIBLE);
				downloadText.setText(R.string.failed);
				// The toast appears on every refresh while the row stays failed.
				ToastUtils.showToastRes(getActivity(),
						R.string.download_error);
				downloadText.setOnClickListener(new PositionClickListener(
						this, downloadId));
				break;
			}
			progressBar.setProgress(rate);
			progressText.setText(rate + "%");
			// Pause and cancel listeners are rebuilt on each refresh with the latest status and
			// id.
			pauseLayout.setOnClickListener(new ActionClickListener(this,
					status, downloadId));
			cancelLayout.setOnClickListener(new ActionReloadClickListener(this,
					status, downloadId));
		} else {
			progressLayout.setVisibility(View.GONE);
			downloadText.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
			if(installedGames.size() > 0) {
				GamePI install = installedGames.get(0);
				downloadText.setText(R.string.launch);
				downloadText.setOnClickListener(new LaunchClickListener(this, install));
			} else {
				downloadText.setText(R.string.download);
				downloadText.setOnClickListener(new ShareDownloadClickListener(this));
			}
		}
	}

	public AppComment getReplyTo() {
		return replyTo;
	}

	public void clearReplyTo() {
		replyTo = null;
		commentEdit.setHint(getResources().getString(
				R.string.input_comment_hint));
	}

	/**
	 * Disables the button and labels it as having no download; later states change text and
	 * listener but not this color or background.
	 */
	private void showNoDownload() {
		progressLayout.setVisibility(View.GONE);
		downloadText.setVisibility(View.VISIBLE);
		downloadLayout.setVisibility(View.VISIBLE);
		downloadText.setEnabled(false);
		downloadText.setText(R.string.noDownload);
		downloadText.setTextColor(getResources().getColor(R.color.black));
		downloadText.setBackgroundResource(R.drawable.button_bg_selector);
	}

	/**
	 * Dispatches by view id for every view wired in initViews and onCreateView.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightButton: {
			// Favouriting needs login; an app already collected opens the favourites screen at tab
			// 1 instead of adding again.
			String uid = AndroidUtils.getRenledexString(activity, "uid");
			if (StringUtils.isEmpty(uid)) {
				startActivity(new Intent(activity, LoginActivity.class));
				return;
			}
			try {
				// app is null until the detail loads; the catch turns that into a no-op.
				if (app.getIsCollect() == 0) {
					addFavourite();
				} else {
					Intent intent = new Intent(getActivity(),
							FavouriteActivity.class);
					intent.putExtra(FavouriteActivity.tabKey, 1);
					intent.putExtra(FavouriteActivity.uidKey, uid);
					startActivity(intent);
				}
			} catch (Exception e) {
			}
		}
			break;
		// The intro tab restores the empty adapter so only the header shows.
		case R.id.introduceTextView:
			currentTab = tabIntro;
			listView.setAdapter(introAdapter);
			introLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			updateTopBar();
			introTab.setChecked(true);
			playerTab.setChecked(false);
			newsTab.setChecked(false);
			strategyTab.setChecked(false);
			commentTab.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.playerTextView:
			currentTab = tabPlayers;
			emptyView.setVisibility(View.GONE);
			// Each list tab creates its list and adapter and requests a page only when the list is
			// null or empty; otherwise the existing adapter is reused.
			if (players == null || players.isEmpty()) {
				players = new ArrayList<AppPlayer>();
				playerAdapter = new PlayerListAdapter(activity, players);
				loadPlayers();
			}
			listView.setAdapter(playerAdapter);
			introLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			updateTopBar();
			introTab.setChecked(false);
			playerTab.setChecked(true);
			newsTab.setChecked(false);
			strategyTab.setChecked(false);
			commentTab.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.newsTextView:
			currentTab = tabNews;
			emptyView.setVisibility(View.GONE);
			if (news == null || news.isEmpty()) {
				news = new ArrayList<News>();
				newsAdapter = new NewsAdapter(activity, news);
				loadNews();
			}
			listView.setAdapter(newsAdapter);
			introLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			updateTopBar();
			introTab.setChecked(false);
			playerTab.setChecked(false);
			newsTab.setChecked(true);
			strategyTab.setChecked(false);
			commentTab.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.strategyTextView:
			currentTab = tabStrategies;
			emptyView.setVisibility(View.GONE);
			if (strategies == null || strategies.isEmpty()) {
				strategies = new ArrayList<News>();
				strategyAdapter = new NewsAdapter(activity, strategies);
				loadStrategies();
			}
			listView.setAdapter(strategyAdapter);
			introLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			updateTopBar();
			introTab.setChecked(false);
			playerTab.setChecked(false);
			newsTab.setChecked(false);
			strategyTab.setChecked(true);
			commentTab.setChecked(false);
			listView.setDivider(null);
			break;
		case R.id.commentTextView:
			showCommentTab();
			break;
		case R.id.commentButton: {
			String uid = AndroidUtils.getRenledexString(activity, "uid");
			String content = commentEdit.getText().toString().trim();
			if (!StringUtils.isEmpty(content)) {
				if (StringUtils.isEmpty(uid)) {
					startActivity(new Intent(activity, LoginActivity.class));
					return;
				}
				sendComment(uid, content);
			}
		}
			break;
		case R.id.libaoButton:
			try {
				if (app != null) {
					Intent intent = new Intent(activity, SearchActivity.class);
					// Opens search at tab 5 with the app name and the id as a string.
					intent.putExtra(SearchActivity.currentTabKey, 5);
					intent.putExtra("appName", app.getAppName());
					intent.putExtra("appId", app.getAppId() + "");
					activity.startActivity(intent);
				} 
			} catch (Exception e) {
			}
			break;
		case R.id.introduceText:
			// Flips between full and short intro; a null app only skips setting the full text.
			if (introExpanded) {
				introSizeButton.setImageResource(R.drawable.ic_more_up);
				if (app != null)
					introText.setText(app.getAppIntroduction());
				introExpanded = false;
			} else {
				introText.setText(shortIntro);
				introSizeButton.setImageResource(R.drawable.ic_more_down);
				introExpanded = true;
			}
			break;
		case R.id.introSize_btn: {
			try {
				// Same toggle, but a null app throws after the icon changes, so text and flag stay
				// as they were.
				if (introExpanded) {
					introSizeButton.setImageResource(R.drawable.ic_more_up);
					introText.setText(app.getAppIntroduction());
					introExpanded = false;
				} else {
					introText.setText(shortIntro);
					introSizeButton.setImageResource(R.drawable.ic_more_down);
					introExpanded = true;
				}
			} catch (Exception e) {
			}
		}
			break;
		case R.id.forunImageView: {
			try {
				Intent intent = new Intent(getActivity(), ForumActivity.class);
				intent.putExtra("url", app.getAppForum());
				startActivity(intent);
			} catch (Exception e) {
			}
		}
			break;
		case R.id.shareImageView: {
			try {
				// The shared text is the formatted share string followed by the app URL.
				String shareText = getResources().getString(
						R.string.share_str, app.getAppName())
						 + app.getAppUrl();
				shareText(shareText);
			} catch (Exception e) {
			}
		}
			break;
		case R.id.backButton:
			activity.finish();
			break;
		}
	}

	@Override
	public void onPause() {
		// Analytics page end, paired with the page start in onResume.
		MobclickAgent.onPageEnd("AppDetailFragment");
		// The observer is detached while paused, so download changes are not delivered off screen.
		if (cursor != null)
			cursor.unregisterContentObserver(observer);
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("AppDetailFragment");
		if (cursor != null)
			cursor.registerContentObserver(observer);
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Loads the next page when scrolling stops with the last position visible. getCount includes
	 * the header and footer, so the footer row itself must be visible. Intro and players have no
	 * case here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = view.getCount() - 1;
		int lastIndex = view.getLastVisiblePosition();
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// For example 10 items plus header and footer give a count of 12, so lastIndex must be
			// 11.
			if (lastIndex == itemsLastIndex) {
				switch (currentTab) {
				case tabNews:
					if (!newsLoaded) {
						loadNews();
					}
					break;
				case tabStrategies:
					if (!strategiesLoaded) {
						loadStrategies();
					}
					break;
				case 5:
					if (!commentsLoaded) {
						loadComments();
					}
					break;
				}
			}
			break;
		}
	}
}
