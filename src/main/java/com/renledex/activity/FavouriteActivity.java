/*
 * Shows the user's favourite articles and collected games as two ListViews in a ViewPager with tab
 * labels. Each list pages through server results by sending the uid and a page number, and asks
 * for more when scrolling stops with the footer visible. The game adapter also gets a downloads
 * cursor from AppProvider, which is observed and requeried only while the screen is resumed. A tap
 * opens the article pager or the app detail screen; a long press leads to a delete dialog built
 * here.
 */
package com.renledex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.adapter.GuidePagerAdapter;
import com.renledex.adapter.SubjectAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.Appl;
import com.renledex.bean.News;
import com.renledex.config.Config;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.widget.ThemedDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 * @Filename: FavouriteActivity.java
 */
public class FavouriteActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	static final String TAG = LogUtil.makeLogTag(FavouriteActivity.class);

	/**
	 * These intent keys carry whose favourites to load and which tab, 0 for articles and 1 for
	 * games, to open first.
	 */
	public static String uidKey = "uid";

	public static String tabKey = "tab";

	private ListView articleListView;

	private ListView gameListView;

	FavouriteAdapter articleAdapter;

	BaseAdapter favouriteAdapter;

	ArrayList<News> articleList;

	ArrayList<Appl> gameList;

	String userId;

	private View articleFooterView;

	View articleLoadingView;

	private View gameFooterView;

	View gameLoadingView;

	/**
	 * Each flag is set when a request starts; while it is true, reaching the list end does not
	 * send another request for that list.
	 */
	boolean articleLoading;

	boolean gameLoading;

	ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;

	private List<View> pageViews;

	TextView articleTab;

	TextView gameTab;

	View emptyView;

	Cursor cursor;

	/**
	 * Page numbers start at 1 and are sent as the "page" parameter; this class only reads them.
	 */
	int articlePage = 1;

	int gamePage = 1;

	/**
	 * The observer is registered on the downloads cursor in onResume and removed in onPause.
	 */
	private FavouriteContentObserver cursorObserver = new FavouriteContentObserver(
			this);

	/**
	 * Both delete dialogs share the mydialog layout with the watch button hidden. The delete
	 * listener receives the item and the dialog so it can act and close it.
	 */
	void showAppDeleteDialog(final Appl appl) {
		final ThemedDialog dialog = new ThemedDialog(this, R.style.myDialog);
		View holderView = LayoutInflater.from(this).inflate(
				R.layout.mydialog, null);
		dialog.setContentView(holderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		holderView.findViewById(R.id.watchButton).setVisibility(View.GONE);
		holderView.findViewById(R.id.deleteButton).setOnClickListener(
				new ApplDeleteClickListener(this, appl, dialog));

		holderView.findViewById(R.id.cancleButton).setOnClickListener(
				new ApplDeleteCancelListener(this, dialog));
		dialog.show();
	}

	void showArticleDeleteDialog(final News news) {
		final ThemedDialog dialog = new ThemedDialog(this, R.style.myDialog);
		View holderView = LayoutInflater.from(this).inflate(
				R.layout.mydialog, null);
		dialog.setContentView(holderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		holderView.findViewById(R.id.watchButton).setVisibility(View.GONE);
		holderView.findViewById(R.id.deleteButton).setOnClickListener(
				new NewsDeleteClickListener(this, news, dialog));

		holderView.findViewById(R.id.cancleButton).setOnClickListener(
				new NewsDeleteCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shows the footer spinner and marks loading before posting; FavouriteNewsLoadHandler receives
	 * the response with this activity.
	 */
	private void loadArticles() {
		articleLoadingView.setVisibility(View.VISIBLE);
		articleLoading = true;
		String url = Config.getFavouriteListUrl(this);
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("uid", userId);
		requestParams.put("page", String.valueOf(articlePage));
		HttpUtils.sendRequest(url, requestParams,
				new FavouriteNewsLoadHandler(this));
	}

	private void loadCollectGames() {
		gameLoading = true;
		gameLoadingView.setVisibility(View.VISIBLE);
		String url = Config.getCollectGameListUrl(this);
		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
		requestParams.put("uid", userId);
		requestParams.put("page", String.valueOf(gamePage));
		HttpUtils.sendRequest(url, requestParams,
				new FavouriteApplLoadHandler(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The selected tab is the disabled one with white text, and the empty view follows
		// whichever list is now shown.
		case R.id.articTextView:
			gameTab.setEnabled(true);
			articleTab.setEnabled(false);
			articleTab.setTextColor(Color.WHITE);
			gameTab.setTextColor(Color.BLACK);
			viewPager.setCurrentItem(0, true);
			if (articleList == null || articleList.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.gameTextView:
			gameTab.setEnabled(false);
			articleTab.setEnabled(true);
			articleTab.setTextColor(Color.BLACK);
			gameTab.setTextColor(Color.WHITE);
			viewPager.setCurrentItem(1, true);
			if (gameList == null || gameList.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite);
		setTitleText(R.string.myfavourite);
		articleTab = (TextView) findViewById(R.id.articTextView);
		gameTab = (TextView) findViewById(R.id.gameTextView);
		articleTab.setOnClickListener(this);
		gameTab.setOnClickListener(this);
		emptyView = findViewById(R.id.empty);
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// The lists are built in code and added to pageViews in order, articles at 0 and games at
		// 1. onClick, onItemClick and onScrollStateChanged all treat page 0 as articles.
		articleListView = new ListView(this);
		// A cache color hint of 0 is transparent, so the list background shows while scrolling.
		articleListView.setCacheColorHint(0);
		articleListView.setSelector(R.drawable.list_item_selector);
		articleListView.setDivider(getResources().getDrawable(
				R.drawable.type_horline));
		articleListView.setFooterDividersEnabled(false);
		articleList = new ArrayList<News>();
		articleListView.setOnScrollListener(this);
		articleListView.setOnItemClickListener(this);
		articleFooterView = LayoutInflater.from(this).inflate(
				R.layout.listview_footerview_haveline, null);
		articleLoadingView = articleFooterView.findViewById(R.id.footerview);
		articleListView.addFooterView(articleFooterView);
		articleAdapter = new FavouriteAdapter(this, this, articleList);
		articleListView.setAdapter(articleAdapter);
		pageViews.add(articleListView);

		gameListView = new ListView(this);
		gameListView.setCacheColorHint(0);
		gameListView.setSelector(R.drawable.list_item_selector);
		gameListView.setDivider(getResources().getDrawable(
				R.drawable.type_horline));
		gameListView.setFooterDividersEnabled(false);
		gameListView.setOnScrollListener(this);
		gameListView.setOnItemClickListener(this);
		gameFooterView = LayoutInflater.from(this).inflate(
				R.layout.listview_footerview_haveline, null);
		gameLoadingView = gameFooterView.findViewById(R.id.footerview);
		gameListView.addFooterView(gameFooterView);
		gameList = new ArrayList<Appl>();
		AppProvider provider = new AppProvider(getContentResolver(),
				getPackageName());
		// The cursor covers downloads visible in the downloads UI and is tied to the activity
		// lifecycle; it may be null, and the adapter then receives null.
		cursor = provider.queryDownloads(new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(true));
		if (cursor != null) {
			startManagingCursor(cursor);
		}
		favouriteAdapter = new SubjectAdapter(this, gameList, gameListView,
				true, cursor, provider);
		gameListView.setAdapter(favouriteAdapter);
		pageViews.add(gameListView);

		userId = getIntent().getStringExtra(uidKey);
		int tabIndex = getIntent().getIntExtra(tabKey, 0);

		articleListView.setOnItemLongClickListener(new NewsLongClickListener(
				this));
		gameListView.setOnItemLongClickListener(new ApplLongClickListener(this));

		// Both lists are fetched at once, whichever tab opens first.
		loadArticles();
		loadCollectGames();
		pagerAdapter = new GuidePagerAdapter(pageViews, null);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(tabIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (viewPager.getCurrentItem() == 0) {
			// Positions at or past the list size belong to the footer and are ignored.
			if (position >= articleList.size()) {
				return;
			}
			Intent intent = new Intent(this, ArticleActivity.class);
			// The whole list and the tapped index are passed so the article screen can page
			// through all favourites.
			intent.putParcelableArrayListExtra(ArticleActivity.LIST_KEY,
					articleList);
			intent.putExtra(ArticleActivity.INDEX_KEY, position);
			intent.putExtra(ArticleActivity.TITLE_KEY,
					getResources().getString(R.string.myfavourite));
			intent.putExtra(ArticleActivity.TYPE_KEY, 1);
			startActivity(intent);
		} else {
			// The footer was added without data, so getItemAtPosition returns null for it and the
			// null check skips the tap.
			Appl appl = (Appl) parent.getItemAtPosition(position);
			if (appl != null) {
				Intent intent = new Intent(this, AppDetailActivity.class);
				intent.putExtra("appId", appl.getAppId());
				intent.putExtra("appName",
						appl.getAppName());
				startActivity(intent);
			}
		}
	}

	/**
	 * This field is declared below onCreate but initialized before it runs, so it is non-null when
	 * the pager is set up.
	 */
	android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new FavouriteTabChangeListener(
			this);

	@Override
	protected void onPause() {
		// Removing the observer before pausing stops cursor callbacks while the screen is hidden.
		if (cursor != null) {
			cursor.unregisterContentObserver(cursorObserver);
		}
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (cursor != null) {
			cursor.registerContentObserver(cursorObserver);
			// requery picks up download changes missed while paused, then the adapter redraws with
			// them.
			cursor.requery();
			if (favouriteAdapter != null) {
				favouriteAdapter.notifyDataSetChanged();
			}
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// count is the index of the last row including the footer, e.g. 10 items plus the footer
		// gives getCount 11 and count 10; a last visible position of 10 means the end was reached.
		int count = view.getCount() - 1;
		int position = view.getLastVisiblePosition();
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (position == count) {
				// The list to page is chosen from the pager's current page, not from the view
				// argument.
				if (viewPager.getCurrentItem() == 0) {
					if (!articleLoading) {
						loadArticles();
					}
				} else {
					if (!gameLoading) {
						loadCollectGames();
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
