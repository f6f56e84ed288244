/*
 * Shows one or more news articles as swipeable WebView pages, with one bar button that collects
 * the current article and another that opens its comments. onCreateView picks the data source from
 * the arguments: a news id triggers a request whose handler fills newsList and calls showPage(0);
 * otherwise a parcelled list and a start index are read and shown directly. showPage builds every
 * WebView up front into webViews, which the pager adapter then reads. All views share one
 * WebViewClient and one WebChromeClient. Results from the comment screen and a file chooser come
 * back through onActivityResult.
 */
package com.renledex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.activity.FavouriteActivity;
import com.renledex.activity.LoginActivity;
import com.renledex.activity.NewsCommentActivity;
import com.renledex.bean.News;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArticlePagerFragment extends Fragment implements View.OnClickListener {

	final static String TAG = LogUtil.makeLogTag(ArticlePagerFragment.class);
	public static String keyList = "list";
	public static String keyIndex = "index";
	public static String keyTitle = "title";
	public static String keyType = "type";
	public static String keyNewsId = "newsId";
	public static String keyIsSearchStrategy = "isSearchStrategy";
	public static int pageLimit = 4;
	final String mimeType = "text/html";
	final String encoding = "utf-8";
	List<News> newsList;
	/**
	 * Indexed like newsList and shared with ArticlePagerAdapter, which reads it and fills gaps, so
	 * both lists have to keep the same order and length.
	 */
	List<View> webViews = new ArrayList<View>();
	private ViewPager viewPager;
	private ArticlePagerAdapter pagerAdapter;
	private WebViewClient webViewClient = new ArticleWebViewClient(this);
	private WebChromeClient webChromeClient = new ArticleChromeClient(this);
	private int type;
	/**
	 * Pending file-chooser callback; onActivityResult answers it for request code 2 and then
	 * clears it, so it fires only once.
	 */
	ValueCallback<Uri> fileUploadCallback;

	/**
	 * Builds a WebView for every item, then attaches a fresh adapter and jumps to pos. Any
	 * exception, such as an out-of-range pos or a null list, is logged and shown as a
	 * loading-failed toast.
	 */
	void showPage(int pos) {
		try {
			News news = newsList.get(pos);
			if (newsList != null) {
				for (int index = 0; index < newsList.size(); index++) {
					WebView webView = new WebView(getActivity());
					News n = newsList.get(index);
					// Items with empty content still get a blank WebView, so indices line up with
					// newsList.
					if (!StringUtils.isEmpty(n.getContent())) {
						StringBuilder b = new StringBuilder();
						if (!StringUtils.isEmpty(n.getTitle())) {
							b.append("<div align=\"center\"><h3 class=\"ep-h3\">").append(n.getTitle()).append("</h3></div>")
							 .append("<p align=\"right\">");
							// Unlike in the adapter, the date is optional here: the paragraph is
							// still closed when it is empty. Seconds times 1000 gives
							// milliseconds, e.g. "5" becomes 5000.
							if (!StringUtils.isEmpty(n.getDate())) {
								Date date = new Date((long) Long.valueOf(n.getDate()) * 1000);
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								b.append(sdf.format(date));
							}
							b.append("</p>");
						}
						b.append(n.getContent());
						configureWebView(webView, b);
					}
					webViews.add(webView);
				}
				pagerAdapter = new ArticlePagerAdapter(this, getActivity(), newsList);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(pos);
			}
		} catch (Exception e) {
			LogUtil.error(TAG, "showPage failed at position " + pos, e);
			ToastUtils.showToastRes(getActivity(), R.string.loading_fail);
		}
	}

	/**
	 * Loads the HTML string with a null base URL and attaches the shared clients; JavaScript is
	 * enabled so that page scripts, including alert calls, run.
	 */
	final void configureWebView(WebView webView, StringBuilder sb) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, sb.toString(), mimeType, encoding, null);
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);
	}


	/**
	 * Requests a strategy article by id; StrategyNewsHandler turns the reply into a one-item list
	 * and calls showPage(0).
	 */
	private void loadStrategyNews(String newsId) {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		String url = Config.getStrategyParticularNewsByIdUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new StrategyNewsHandler(this, newsId));
	}

	/**
	 * Without a stored uid the user is sent to login. Otherwise the currently shown item is posted
	 * with the fragment's type, and CollectResponseHandler marks that same News object as
	 * collected on success.
	 */
	private void collectNews() {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		if (StringUtils.isEmpty(uid)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			News news = newsList.get(viewPager.getCurrentItem());
			String url = Config.getAddCollectUrl(getActivity());
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("newsId", news.getNewsId());
			params.put("type", String.valueOf(type));
			HttpUtils.sendRequest(url, params, new CollectResponseHandler(this, news));
		}
	}

	/**
	 * Same request shape as loadStrategyNews, but sent to the plain news endpoint and handled by
	 * NewsByIdHandler.
	 */
	private void loadNewsById(String newsId) {
		String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
		String url = Config.getNewsByIdUrl(getActivity());
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new NewsByIdHandler(this, newsId));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the comment screen started in onClick; its returned count replaces the
		// current item's comment_num, stored as a string.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			int count = data.getIntExtra("comment_count", 0);
			newsList.get(viewPager.getCurrentItem()).setComment_num(count + "");
		}
		if (requestCode == 2 && null != fileUploadCallback) {
			// A cancelled or empty result still answers the callback, with null.
			Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
			fileUploadCallback.onReceiveValue(result);
			fileUploadCallback = null;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rightButton:
				// Exceptions in either branch are swallowed, so a failed tap does nothing visible.
				try {
					String uid = AndroidUtils.getRenledexString(getActivity(), "uid");
					if (StringUtils.isEmpty(uid)) {
						startActivity(new Intent(getActivity(), LoginActivity.class));
					} else {
						// A null or empty list ignores the tap.
						if (newsList != null && newsList.size() > 0) {
							if (newsList.get(viewPager.getCurrentItem()).getIsCollect() == 1) {
								// 已收藏则打开收藏列表
								Intent intent = new Intent(getActivity(), FavouriteActivity.class);
								intent.putExtra(FavouriteActivity.tabKey, 0);
								intent.putExtra(FavouriteActivity.uidKey, uid);
								startActivity(intent);
							} else {
								collectNews();
							}
						}
					}
				} catch (Exception e) {
				}
				break;
			case R.id.right2Button:
				try {
					if (newsList != null && newsList.size() > 0) {
						String id = newsList.get(viewPager.getCurrentItem()).getNewsId();
						// An empty comment_num counts as 0; a non-numeric one throws, the catch
						// swallows it, and the comment screen does not open.
						int count = StringUtils.isEmpty(newsList.get(viewPager.getCurrentItem()).getComment_num()) ? 0 : Integer
								.parseInt(newsList.get(viewPager.getCurrentItem()).getComment_num());
						Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
						intent.putExtra("news_id", id);
						intent.putExtra("type", type);
						intent.putExtra("comment_count", count);
						// Request code 1 ties the result back to onActivityResult, which copies
						// the new count into the item.
						startActivityForResult(intent, 1);
					}
				} catch (Exception e) {
				}
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.console_article, null);
		viewPager = (ViewPager) root.findViewById(R.id.webPager);
		root.findViewById(R.id.rightButton).setOnClickListener(this);
		root.findViewById(R.id.right2Button).setOnClickListener(this);
		// 判断传过来的是列表还是唯一id
		String newsId = getArguments().getString(keyNewsId);
		String isSearchStrategy = getArguments().getString(keyIsSearchStrategy);
		// Type defaults to 1; it is sent with collect requests and passed to the comment screen.
		type = getArguments().getInt(keyType, 1);
		if (!StringUtils.isEmpty(newsId)) {
			// Only the exact string "true" selects the strategy endpoint; any other non-empty
			// value falls through to the plain news request.
			if (!StringUtils.isEmpty(isSearchStrategy) && isSearchStrategy.equals("true")) {
				//搜索攻略过来的，按newsId加载攻略
				loadStrategyNews(newsId);
			} else {
				loadNewsById(newsId);
			}
		} else {
			// Without an id, the list and the start index come straight from the arguments, and
			// the index defaults to 0.
			newsList = getArguments().getParcelableArrayList(keyList);
			showPage(getArguments().getInt(keyIndex, 0));
		}
		return root;
	}
}
