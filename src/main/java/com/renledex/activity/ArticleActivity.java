/*
 * Shows one or more news articles as swipeable WebView pages, with a comment button and a
 * favourite button for the current page. The articles come either from a parcelable list in the
 * launching intent, opened at a given index, or from a server fetch by news id that replaces
 * newsList with a one-item list. showPage builds one WebView per article into webViews and then
 * installs WebPagerAdapter, which reads those views back by position and creates any that are
 * missing. Each page change refreshes both buttons from the selected News. Results return through
 * request code 1 from the comments screen, which updates the comment count, and request code 2
 * from the file chooser, which answers the page's pending upload callback.
 */
package com.renledex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.News;
import com.renledex.bean.ResultM;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ArticleActivity extends BaseActivity implements OnClickListener {

	/**
	 * Log tag passed to every LogUtil call in this activity.
	 */
	static final String TAG = LogUtil.makeLogTag(ArticleActivity.class);

	/**
	 * Intent extra keys read in onCreate; a non-empty NEWS_ID_KEY value takes precedence, and only
	 * without it are LIST_KEY and INDEX_KEY used.
	 */
	public static String LIST_KEY = "list";
	public static String INDEX_KEY = "index";
	public static String TITLE_KEY = "title";
	public static String TYPE_KEY = "type";

	public static String NEWS_ID_KEY = "newsId";
	
	public static String IS_SEARCH_STRATEGY_KEY = "isSearchStrategy";

	public static int DEFAULT_COUNT = 4;

	/**
	 * favouriteButton is bound to rightButton and commentButton to right2Button in onCreate; their
	 * labels always mirror the News on the current page.
	 */
	Button commentButton, favouriteButton;


	/**
	 * MIME type and charset handed to loadDataWithBaseURL for every generated page.
	 */
	final String mimeType = "text/html";
	final String encoding = "utf-8";

	/**
	 * Articles shown by the pager; index i here matches pager position i and webViews index i.
	 */
	List<News> newsList;
	/**
	 * Views by pager position, filled by showPage and read or extended by WebPagerAdapter.
	 */
	List<View> webViews = new ArrayList<View>();

	private ViewPager webPager;
	private WebPagerAdapter pagerAdapter;
	/**
	 * Taken from TYPE_KEY (default 1) and sent as "type" with collect requests and to the comments
	 * screen.
	 */
	private int collectType;

	/**
	 * Labels the buttons for the article at index, builds a WebView for every article, attaches a
	 * new adapter and jumps to index. A null newsList or an out-of-range index throws at the first
	 * get, and the catch turns that into a loading-failure toast.
	 */
	private void showPage(int index) {
		try {
			News news = newsList.get(index);
			// An empty comment count is shown as "0".
			String commentNum = (StringUtils.isEmpty(news.getComment_num())) ? "0" : news.getComment_num();
			commentButton.setText(getResources().getString(R.string.reply_comment, commentNum));
			if (news.getIsCollect() == 0) {
				favouriteButton.setText(R.string.favourite);
			} else {
				favouriteButton.setText(R.string.already_collect);
			}

			if (newsList != null) {
				for (int i = 0; i < newsList.size(); i++) {
					// A view is added even when the article has no content, so webViews stays
					// aligned with newsList positions.
					WebView view = new WebView(this);
					News pageNews = newsList.get(i);
					if (!StringUtils.isEmpty(pageNews.getContent())) {
						StringBuilder content = new StringBuilder();
						// The header (centred escaped title plus right-aligned date) is only built
						// when a title exists; the article HTML is appended unescaped after it.
						if (!StringUtils.isEmpty(pageNews.getTitle())) {
							content.append("<div align=\"center\"><h3 class=\"ep-h3\">");
							content.append(TextUtils.htmlEncode(pageNews.getTitle())).append("</h3></div>");
							content.append("<p align=\"right\">");
							if (!StringUtils.isEmpty(pageNews.getDate())) {
								// The date string holds Unix seconds, so it is scaled to
								// milliseconds: "1400000000" becomes 1400000000000 ms. It is then
								// formatted in the device's default time zone. A non-numeric value
								// throws and ends in the catch below.
								Date date = new Date(Long.valueOf(pageNews.getDate()) * 1000);
								content.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
							}
							content.append("</p>");
						}
						loadContent(view, content.append(pageNews.getContent()));
					}
					this.webViews.add(view);
				}

				// The adapter is created only after every view exists, because it reads webViews
				// by position.
				pagerAdapter = new WebPagerAdapter(this, ArticleActivity.this, this.newsList);
				webPager.setAdapter(pagerAdapter);
				// 跳到指定页面
				webPager.setCurrentItem(index);
				webPager.setOnPageChangeListener(pageChangeListener);
			}
		} catch (Exception e) {
			LogUtil.info(TAG, "showPage failed " + e);
			ToastUtils.showToastRes(this, R.string.loading_fail);
		}
	}
	
	/**
	 * Loads generated HTML with JavaScript on and a null base URL, then attaches the shared
	 * alert/file-chooser client and the link-handling client.
	 */
	final void loadContent(WebView webView, StringBuilder content) {
		// 启用JavaScript，按编码加载内容
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadDataWithBaseURL(null, content.toString(), mimeType, encoding, null);
		// 设置进度情况
		webView.setWebChromeClient(webChromeClient);
		// 设置跳转URL情况
		webView.setWebViewClient(webViewClient);
	}
	
	/**
	 * Pager adapter whose page count comes from newsList and whose page views are the activity's
	 * webViews, created lazily when a position has no view yet.
	 */
	static class WebPagerAdapter extends PagerAdapter {
		
		private Context context;
		private List<News> newsList;
		private ArticleActivity activity;

		@SuppressWarnings("deprecation")
		public WebPagerAdapter(ArticleActivity activity, Context mContext, List<News> newsList) {
			this.activity = activity;
			this.context = mContext;
			this.newsList = newsList;
		}

		// 显示的页数
		public int getCount() {
			return newsList.size();
		}

		/**
		 * 判断是否由对象生成界面
		 */
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return v == obj;
		}

		/**
		 * No batching work is needed, so the update hooks are empty.
		 */
		public void startUpdate(View arg0) {
		}
		
		/**
		 * 移除一个给定位置的页面 instantiateItem(View arg0, int arg1) 方法添加的的界面
		 */
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView(activity.webViews.get(position));
		}

		public void finishUpdate(View arg0) {

		}

		/**
		 * 第一个参数是ViewGroup的，第二个是添加的View在此ViewPager的索引
		 */
		public Object instantiateItem(View view, int position) {
			// For a position past the end of webViews, a new view is built and appended; it lands
			// at this position when position equals the current size.
			if (position >= activity.webViews.size()) {
				WebView webView = new WebView(this.context);

				News pageNews = this.newsList.get(position);
				if (!StringUtils.isEmpty(pageNews.getContent())) {
					StringBuilder content = new StringBuilder();
					if (!StringUtils.isEmpty(pageNews.getTitle())) {
						content.append("<div align=\"center\"><h3 class=\"ep-h3\">");
						content.append(TextUtils.htmlEncode(pageNews.getTitle())).append("</h3></div>");
						content.append("<p align=\"right\">");
						// The date is converted from seconds to milliseconds, as in showPage.
						Date date = new Date(Long.valueOf(pageNews.getDate()) * 1000);
						content.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
						content.append("</p>");
					}
					content.append(pageNews.getContent());
					activity.loadContent(webView, content);
				}
				activity.webViews.add(webView);
			} else if (activity.webViews.get(position) == null) {
				WebView webView = new WebView(this.context);

				News pageNews = newsList.get(position);
				if (!StringUtils.isEmpty(pageNews.getContent())) {
					StringBuilder content = new StringBuilder();
					if (!StringUtils.isEmpty(pageNews.getTitle())) {
						content.append("<div align=\"center\"><h3 class=\"ep-h3\">");
						content.append(TextUtils.htmlEncode(pageNews.getTitle())).append("</h3></div>");
						content.append("<p align=\"right\">");
						Date date = new Date(Long.valueOf(pageNews.getDate()) * 1000);
						content.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
						content.append("</p>");
					}
					content.append(pageNews.getContent());
					activity.loadContent(webView, content);
				}
				activity.webViews.set(position, webView);
			}

			((ViewPager) view).addView(activity.webViews.get(position));

			// The same object is added to the pager and returned as the key, which
			// isViewFromObject relies on.
			return activity.webViews.get(position);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No pager state is saved, so pages are rebuilt from webViews.
		 */
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Every clicked link is loaded inside the same WebView; returning true tells WebView the load
	 * was handled here.
	 */
	private WebViewClient webViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	};
	/**
	 * Page JavaScript alerts are shown as native dialogs. result.confirm() runs right away, so the
	 * script continues without waiting for the OK button.
	 */
	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			new AlertDialog.Builder(ArticleActivity.this).setTitle(R.string.tip).setMessage(message)
					.setPositiveButton(R.string.confirm, new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialogInterface, int i) {
						}
					}).create().show();
			result.confirm();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		// The one- and three-argument forms both lead to the two-argument form. acceptType and
		// capture are ignored, and the chooser offers any file type.
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {  
	        openFileChooser(uploadMsg, "");  
	    }  
	    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {  
	        // Only one chooser may be pending: while filePathCallback is set, later requests are
	        // ignored and their callbacks get no value.
	        if (filePathCallback == null) {  
	            filePathCallback = uploadMsg;  
	            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
	            intent.addCategory(Intent.CATEGORY_OPENABLE);  
	            intent.setType("*/*");  
	            // Request code 2 routes the picked file back through onActivityResult.
	            startActivityForResult(  
	                    Intent.createChooser(  
	                            intent,   
	                            ArticleActivity.this.getResources().getString(R.string.choose_file)),  
	                                    2);  
	        }  
	    }  
	    public void openFileChooser(ValueCallback<Uri> uploadMsg,   
	            String acceptType, String capture) {  
	        openFileChooser(uploadMsg, acceptType);  
	    }
	};  
	
	/**
	 * Upload callback of the page waiting on the file chooser; it is cleared once a result is
	 * delivered.
	 */
	ValueCallback<Uri> filePathCallback;

	/**
	 * Posts newsId and uid to the strategy-news URL. On success, newsList becomes a single-item
	 * list shown at page 0; a failed request is only logged.
	 */
	private void fetchStrategyNews(final String newsId) {
		String uid = AndroidUtils.getRenledexString(this, "uid");
		String url = Config.getStrategyParticularNewsByIdUrl(this);
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable err) {
				LogUtil.info(TAG, "onFailure statusCode " + statusCode);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				LogUtil.info(TAG, "onSuccess statusCode " + statusCode);
				// The body is decoded with the platform default charset before JSON parsing.
				String respStr = new String(body);
				LogUtil.info(TAG, "response " + respStr);
				News resultM = GsonUtils.fromJson(respStr, News.class);
				if (resultM != null) {
					// The requested id is stored on the result, because later collect and comment
					// requests read it from the News.
					resultM.setNewsId(newsId);
					ArticleActivity.this.newsList = new ArrayList<News>();
					ArticleActivity.this.newsList.add(resultM);
					showPage(0);
				} else {
					ToastUtils.showToastRes(ArticleActivity.this, R.string.loading_fail);
				}
			}
		});
	}
	
	/**
	 * Sends a collect request for the current page's article, or opens login when no uid is
	 * stored. Statuses 1 and 2 both mark the article collected, any other status shows a failure
	 * toast, and an unparsable reply does nothing.
	 */
	private void collectNews() {
		String uid = AndroidUtils.getRenledexString(this, "uid");
		if (StringUtils.isEmpty(uid)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// Captured as final, so the reply updates the article that was current when the
			// request was sent, even if the user has swiped since.
			final News news = newsList.get(this.webPager.getCurrentItem());
			String url = Config.getAddCollectUrl(this);
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("newsId", news.getNewsId());
			params.put("type", String.valueOf(this.collectType));
			HttpUtils.sendRequest(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable err) {
					LogUtil.info(TAG, "onFailure statusCode " + statusCode);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					LogUtil.info(TAG, "onSuccess statusCode " + statusCode);
					String respStr = new String(body);
					LogUtil.info(TAG, "response " + respStr);
					ResultM resultM = GsonUtils.fromJson(respStr, ResultM.class);
					if (resultM != null) {
						switch (resultM.getStatus()) {
						case 1:
							ToastUtils.showToastRes(ArticleActivity.this, R.string.collect_success);
							favouriteButton.setText(R.string.already_collect);
							news.setIsCollect(1);
							break;
						case 2: // already collected
							ToastUtils.showToastRes(ArticleActivity.this, R.string.collect_have);
							favouriteButton.setText(R.string.already_collect);
							news.setIsCollect(1);
							break;
						default:
							ToastUtils.showToastRes(ArticleActivity.this, R.string.collect_fail);
							break;
						}
					}
				}
			});
		}
	}
	
	/**
	 * Same flow as fetchStrategyNews, but against the plain news-by-id URL.
	 */
	private void fetchNewsById(final String newsId) {
		String uid = AndroidUtils.getRenledexString(this, "uid");
		String url = Config.getNewsByIdUrl(this);
		RequestParams params = new RequestParams();
		params.put("newsId", newsId);
		params.put("uid", uid);
		HttpUtils.sendRequest(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable err) {
				LogUtil.info(TAG, "onFailure statusCode " + statusCode);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				LogUtil.info(TAG, "onSuccess statusCode " + statusCode);
				String respStr = new String(body);
				LogUtil.info(TAG, "response " + respStr);
				News resultM = GsonUtils.fromJson(respStr, News.class);
				if (resultM != null) {
					resultM.setNewsId(newsId);
					ArticleActivity.this.newsList = new ArrayList<News>();
					ArticleActivity.this.newsList.add(resultM);
					showPage(0);
				} else {
					ToastUtils.showToastRes(ArticleActivity.this, R.string.loading_fail);
				}
			}
		});
	}

	/**
	 * Request code 1 comes back from the comments screen with the new "comment_count". Request
	 * code 2 answers the file chooser; a cancelled or empty result passes null, so the page still
	 * gets an answer.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if ((resultCode == Activity.RESULT_OK) && (requestCode == 1)) {
			int totalComments = intent.getIntExtra("comment_count", 0);
			commentButton.setText(getResources().getString(R.string.reply_comment, totalComments));
			// The count is stored back on the current article as a string, so later page changes
			// show the updated number.
			newsList.get(this.webPager.getCurrentItem()).setComment_num("" + totalComments);
		}
		if (requestCode == 2) {
            if (null != filePathCallback) {   
                Uri result = intent == null || resultCode != RESULT_OK ? null   
                        : intent.getData();   
                filePathCallback.onReceiveValue(result);  
                filePathCallback = null;   
            }   
        }
	}

	/**
	 * Repeats showPage's button labelling for whichever page becomes selected.
	 */
	OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			News news = newsList.get(arg0);
			String commentNum = (StringUtils.isEmpty(news.getComment_num())) ? "0" : news.getComment_num();
			commentButton.setText(getResources().getString(R.string.reply_comment, commentNum));
			
			if (news.getIsCollect() == 0) {
				favouriteButton.setText(R.string.favourite);
			} else {
				favouriteButton.setText(R.string.already_collect);
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// right2Button opens the comments screen; rightButton either opens the favourites list or
		// collects the current article.
		switch (v.getId()) {
		case R.id.right2Button:
			try {
				if ((this.newsList != null) && (this.newsList.size() > 0)) {
					String newsId = this.newsList.get(this.webPager.getCurrentItem()).getNewsId();
					// A non-numeric comment count throws here and ends in the catch with a
					// loading-failure toast.
					int totalComments = StringUtils.isEmpty(this.newsList.get(this.webPager.getCurrentItem())
							.getComment_num()) ? 0 : Integer.parseInt(this.newsList.get(this.webPager.getCurrentItem())
							.getComment_num());
					Intent intent = new Intent(this, NewsCommentActivity.class);
					intent.putExtra("news_id", newsId);
					intent.putExtra("type", collectType);
					intent.putExtra("comment_count", totalComments);
					// Request code 1 lets onActivityResult pick up the changed comment count.
					startActivityForResult(intent, 1);
				}
			} catch (Exception e) {
				LogUtil.info(TAG, "open comments failed " + e);
				ToastUtils.showToastRes(this, R.string.loading_fail);
			}
			break;
		case R.id.rightButton:
			try {
				// Without a stored uid, the login screen opens instead of collecting.
				String uid = AndroidUtils.getRenledexString(this, "uid");
				if (StringUtils.isEmpty(uid)) {
					startActivity(new Intent(this, LoginActivity.class));
					break;
				}
				
				if ((this.newsList != null) && (this.newsList.size() > 0)) {
					// An article already marked collected opens FavouriteActivity on tab 0 instead
					// of sending another collect request.
					if (newsList.get(this.webPager.getCurrentItem()).getIsCollect() == 1) {
						Intent intent = new Intent(this, FavouriteActivity.class);
						intent.putExtra(FavouriteActivity.tabKey, 0);
						intent.putExtra(FavouriteActivity.uidKey, uid);
						startActivity(intent);
						break;
					}
					collectNews();
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Binds the buttons and the pager, reads the title and type from the intent, then either shows
	 * the passed article list at INDEX_KEY (default 0) or fetches a single article by id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article);
		favouriteButton = (Button) findViewById(R.id.rightButton);
		commentButton = (Button) findViewById(R.id.right2Button);
		favouriteButton.setText(R.string.favourite);
		commentButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);
		commentButton.setVisibility(View.VISIBLE);
		favouriteButton.setVisibility(View.VISIBLE);
		commentButton.setText(getResources().getString(R.string.reply_comment, 0));
		webPager = ((ViewPager) findViewById(R.id.webPager));

		Intent intent = getIntent();
		String newsId = intent.getStringExtra(NEWS_ID_KEY);
		String title = intent.getStringExtra(TITLE_KEY);
		String isSearchStrategy = intent.getStringExtra(IS_SEARCH_STRATEGY_KEY);
		setTitleText(title);
		collectType = intent.getIntExtra(TYPE_KEY, 1);

		if (StringUtils.isEmpty(newsId)) {
			this.newsList = intent.getParcelableArrayListExtra(LIST_KEY);
			showPage(intent.getIntExtra(INDEX_KEY, 0));
		} else {
			// get news from news id
			if (!StringUtils.isEmpty(isSearchStrategy) && isSearchStrategy.equals("true")) {
				// Only the exact string "true" selects the strategy-news endpoint.
				fetchStrategyNews(newsId);
			} else {
				fetchNewsById(newsId);
			}
		}
	}

}
