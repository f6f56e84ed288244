/*
 * Home screen with a rotating banner, two news entries, and up to four recommended apps, four
 * hottest apps and four categories. Each section follows a cache-first cycle: an apply method
 * parses a JSON list from the cache preferences and binds it to the views, and a load method
 * starts an HTTP request. The request's callback only writes a non-empty response back to the
 * cache. Because the fragment listens for cache preference changes, that write re-runs the
 * matching apply method and the section refreshes. While the fragment is resumed, HomeHandler
 * messages with what 1 advance the banner every five seconds.
 */
package com.renledex.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.adapter.SlidePicAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AppRecBean;
import com.renledex.bean.AppTypeBean;
import com.renledex.bean.HomeNews;
import com.renledex.bean.SlidePic;
import com.renledex.config.Config;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LayoutUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.widget.CustomViewPager;
import com.renledex.widget.Refreshable;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements Refreshable
{

	/**
	 * Also used by the load callbacks as their log tag.
	 */
	static final String TAG = LogUtil.makeLogTag(HomeFragment.class);
	/**
	 * Set in onCreate. The click listeners and load callbacks read it, so it must be set before
	 * initViews runs or any request starts.
	 */
	Context context;
	/**
	 * Created in initViews. onResume and onPageScrollStateChanged use it, so the view must be
	 * created before they run.
	 */
	private Handler handler;
	private DisplayImageOptions imageOptions;

	// 轮播banner
	private RelativeLayout slideLayout;
	private CustomViewPager slideViewPager;
	private LinearLayout slideIndicator;
	private SlidePicAdapter slidePagerAdapter;
	/**
	 * The same list instance is handed to SlidePicAdapter. It is updated in place so the adapter
	 * sees the changes without being recreated.
	 */
	private List<SlidePic> slidePics = new ArrayList<SlidePic>();

	// 新闻
	private View news1Layout, news2Layout;
	private TextView news1Title, news1Desc;
	private TextView news2Title, news2Desc;
	/**
	 * Holds the last non-empty list parsed from the cache. An empty or missing cache entry leaves
	 * it unchanged; the same applies to recList, hottestList and typeList.
	 */
	private List<HomeNews> newsList;

	// 推荐
	private View recContainer;
	private View rec1Layout, rec2Layout, rec3Layout, rec4Layout;
	private List<AppRecBean> recList;

	// 最热
	private View hottestContainer;
	private View hottest1Layout, hottest2Layout, hottest3Layout, hottest4Layout;
	private List<AppRecBean> hottestList;

	// 分类
	private View typeContainer;
	private View type1, type2, type3, type4;
	private List<AppTypeBean> typeList;

	@Override
	protected String getLogTag()
	{
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_olgame_home, container, false);
		initViews(inflater, view);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Removes any pending tick before scheduling a new one, so repeated resumes do not start
		// parallel auto-advance loops.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 5000L);

		loadAll();
	}

	private void initViews(LayoutInflater inflater, View view)
	{
		// 轮播
		slideLayout = (RelativeLayout) view.findViewById(R.id.slide);
		// Applies a 480 by 240 (2:1) ratio to the banner layout using the activity window.
		LayoutUtils.applyWidthRatio(getActivity().getWindow(), slideLayout, 480, 240);

		slideViewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
		slideViewPager.setSmoothDuration(2000);
		slidePagerAdapter = new SlidePicAdapter(context, slidePics);
		slideViewPager.setAdapter(slidePagerAdapter);
		slideViewPager.setOnPageChangeListener(this);
		slideViewPager.setOnCustomClickListener(this);

		slideIndicator = (LinearLayout) view.findViewById(R.id.indicator);
		// At this point slidePics is still empty on first creation, so no dots are added until
		// applySlidePics runs.
		refreshIndicator();

		// 新闻
		news1Layout = view.findViewById(R.id.news1);
		// Both news rows route to this fragment's onClick, which dispatches on the view id.
		news1Layout.setOnClickListener(this);
		news2Layout = view.findViewById(R.id.news2);
		news2Layout.setOnClickListener(this);

		news1Title = (TextView) view.findViewById(R.id.title1);
		news1Desc = (TextView) view.findViewById(R.id.desc1);
		news2Title = (TextView) view.findViewById(R.id.title2);
		news2Desc = (TextView) view.findViewById(R.id.desc2);

		// 推荐
		recContainer = view.findViewById(R.id.rec);
		rec1Layout = view.findViewById(R.id.rec1);
		rec2Layout = view.findViewById(R.id.rec2);
		rec3Layout = view.findViewById(R.id.rec3);
		rec4Layout = view.findViewById(R.id.rec4);

		// 最热
		hottestContainer = view.findViewById(R.id.hottest);
		hottest1Layout = view.findViewById(R.id.hottest1);
		hottest2Layout = view.findViewById(R.id.hottest2);
		hottest3Layout = view.findViewById(R.id.hottest3);
		hottest4Layout = view.findViewById(R.id.hottest4);

		// 分类
		typeContainer = view.findViewById(R.id.type);
		type1 = view.findViewById(R.id.type1);
		type2 = view.findViewById(R.id.type2);
		type3 = view.findViewById(R.id.type3);
		type4 = view.findViewById(R.id.type4);

		// Must exist before onResume, which schedules the first banner tick on it.
		handler = new HomeHandler(this);

		imageOptions = ImageOptionsHolder.getDefaultOptions();

		// 监听缓存修改
		PreferenceUtils.getCachePreferences(context).registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Fills one app tile from a bean and attaches a fresh AppItemClickListener. type is the
	 * section (1 recommended, 2 hottest) and is forwarded only for analytics. The TextView named
	 * size actually shows the app type name.
	 */
	private void bindAppRec(View view, AppRecBean appRec, int type)
	{
		ImageView pic = (ImageView) view.findViewById(R.id.app_pic);
		TextView name = (TextView) view.findViewById(R.id.app_name);
		TextView rating = (TextView) view.findViewById(R.id.app_grade);
		TextView size = (TextView) view.findViewById(R.id.app_type);

		final String newId = appRec.getAppId();
		final String appName = appRec.getAppName();
		String url = appRec.getAppPic();
		String grade = appRec.getAppGrade();
		String typeName = appRec.getAppType();

		view.setOnClickListener(new AppItemClickListener(this, type, appName, newId));

		name.setText(appName);
		rating.setText(grade);
		size.setText(typeName);
		// The image loads asynchronously through Universal Image Loader with the shared default
		// options.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, pic, imageOptions);
	}

	/**
	 * Fills one category tile with its name, count and picture, and wires a TypeItemClickListener
	 * carrying the type id and name.
	 */
	private void bindAppType(View view, AppTypeBean type)
	{
		ImageView pic = (ImageView) view.findViewById(R.id.app_pic);
		TextView name = (TextView) view.findViewById(R.id.app_name);
		TextView count = (TextView) view.findViewById(R.id.app_count);

		final String id = type.getTypeId();
		final String typeName = type.getTypeName();
		String url = type.getTypePic();
		String countValue = type.getTypeCount();

		view.setOnClickListener(new TypeItemClickListener(this, typeName, id));

		name.setText(typeName);
		count.setText(countValue);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, pic, imageOptions);
	}

	/**
	 * Binds every section from the cache first so the screen fills at once, then starts all five
	 * requests. Each load method calls its apply method again, so the cache is bound twice per
	 * resume.
	 */
	private void loadAll()
	{
		applySlidePics();
		applyNews();
		applyRecApps();
		applyHottestApps();
		applyTypes();
		loadSlidePics();
		loadNews();
		loadRecApps();
		loadHottestApps();
		loadTypes();
	}

	private void loadSlidePics()
	{
		applySlidePics();

		final String url = Config.getHomePicListUrl(context);

		// The callback only writes the cache; the banner updates later through
		// onSharedPreferenceChanged.
		HttpUtils.getClient().get(url, new SlidePicLoadCallback(this));
	}

	/**
	 * Skipped when the fragment is detached, because the views may be gone. The slides are
	 * replaced only when the cache parses to a non-empty list; the adapter and dots are refreshed
	 * either way.
	 */
	private void applySlidePics()
	{
		if (isAdded())
		{
			String json = PreferenceUtils.getCacheString(context, "HomePicListV2");
			List<SlidePic> list = GsonUtils.fromJson(json, GsonUtils.slidePicListType);
			if (!ListUtils.isNullOrEmpty(list))
			{
				slidePics.clear();
				ListUtils.addAllMoveToEnd(slidePics, list);
			}
			slidePagerAdapter.notifyDataSetChanged();
			refreshIndicator();
		}
	}

	/**
	 * Rebuilds one dot per slide and selects the first. For example, 3 slides give 3 dots with dot
	 * 0 selected, whatever page the pager currently shows.
	 */
	private void refreshIndicator()
	{
		// 展开图片指示器
		slideIndicator.removeAllViews();
		final int size = slidePics.size();
		for (int i = 0; i < size; i++)
		{
			ImageView indicator = new ImageView(context);
			indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			indicator.setPadding(5, 0, 5, 0);
			indicator.setImageResource(R.drawable.page_indicator_selector);
			if (i == 0)
			{
				indicator.setSelected(true);
			}

			slideIndicator.addView(indicator);
		}
	}

	private void loadNews()
	{
		applyNews();

		final String url = Config.getHomeNewsListUrl(context);

		HttpUtils.getClient().get(url, new NewsLoadCallback(this));
	}

	/**
	 * Has no isAdded check of its own; bindNews performs it before touching any view.
	 */
	private void applyNews()
	{
		String json = PreferenceUtils.getCacheString(context, "HomeNewsListV2");
		List<HomeNews> list = GsonUtils.fromJson(json, GsonUtils.homeNewsListType);
		if (!ListUtils.isNullOrEmpty(list))
		{
			newsList = list;
		}
		bindNews();
	}

	/**
	 * Shows at most two items. With a one-item list, the second row keeps whatever text it showed
	 * before.
	 */
	private void bindNews()
	{
		if (isAdded() && !ListUtils.isNullOrEmpty(newsList))
		{
			HomeNews news1 = newsList.get(0);
			news1Title.setText(news1.getTitle());
			news1Desc.setText(news1.getDescription());

			if (newsList.size() > 1)
			{
				HomeNews news2 = newsList.get(1);
				news2Title.setText(news2.getTitle());
				news2Desc.setText(news2.getDescription());
			}
		}
	}

	/**
	 * Recommended and hottest use the same URL. The POST parameter type selects the list: 1 is
	 * recommended and 2 is hottest.
	 */
	private void loadRecApps()
	{
		applyRecApps();

		final String url = Config.getRecommendAppListUrl(context);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("type", "1");

		HttpUtils.getClient().post(url, params, new RecAppLoadCallback(this));
	}

	private void applyRecApps()
	{
		String json = PreferenceUtils.getCacheString(context, "HomeRecListV2");
		List<AppRecBean> list = GsonUtils.fromJson(json, GsonUtils.appRecListType);
		if (!ListUtils.isNullOrEmpty(list))
		{
			recList = list;
		}
		bindRecApps();
	}

	/**
	 * Hides the section until some non-empty list has been cached, then binds up to four tiles in
	 * order. For example, with size 2 only tiles 1 and 2 are rebound.
	 */
	private void bindRecApps()
	{
		if (isAdded())
		{
			if (ListUtils.isNullOrEmpty(recList))
			{
				recContainer.setVisibility(View.GONE);
			}
			else
			{
				recContainer.setVisibility(View.VISIBLE);

				bindAppRec(rec1Layout, recList.get(0), 1);
				final int size = recList.size();
				if (size > 1)
				{
					bindAppRec(rec2Layout, recList.get(1), 1);
				}
				if (size > 2)
				{
					bindAppRec(rec3Layout, recList.get(2), 1);
				}
				if (size > 3)
				{
					bindAppRec(rec4Layout, recList.get(3), 1);
				}

			}
		}
	}

	private void loadHottestApps()
	{
		applyHottestApps();

		final String url = Config.getRecommendAppListUrl(context);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("type", "2");

		HttpUtils.getClient().post(url, params, new HottestAppLoadCallback(this));
	}

	private void applyHottestApps()
	{
		String json = PreferenceUtils.getCacheString(context, "HomeHottestListV2");
		List<AppRecBean> list = GsonUtils.fromJson(json, GsonUtils.appRecListType);
		if (!ListUtils.isNullOrEmpty(list))
		{
			hottestList = list;
		}
		bindHottestApps();
	}

	/**
	 * Same pattern as bindRecApps, with section type 2 so clicks are logged as hottest.
	 */
	private void bindHottestApps()
	{
		if (isAdded())
		{
			if (ListUtils.isNullOrEmpty(hottestList))
			{
				hottestContainer.setVisibility(View.GONE);
			}
			else
			{
				hottestContainer.setVisibility(View.VISIBLE);

				bindAppRec(hottest1Layout, hottestList.get(0), 2);
				final int size = hottestList.size();
				if (size > 1)
				{
					bindAppRec(hottest2Layout, hottestList.get(1), 2);
				}
				if (size > 2)
				{
					bindAppRec(hottest3Layout, hottestList.get(2), 2);
				}
				if (size > 3)
				{
					bindAppRec(hottest4Layout, hottestList.get(3), 2);
				}

			}
		}
	}

	/**
	 * Categories are fetched with a GET request that takes no parameters.
	 */
	private void loadTypes()
	{
		applyTypes();

		final String url = Config.getHomeCategoryList(context);

		HttpUtils.getClient().get(url, new TypeLoadCallback(this));
	}

	private void applyTypes()
	{
		String json = PreferenceUtils.getCacheString(context, "HomeTypeListV2");
		List<AppTypeBean> list = GsonUtils.fromJson(json, GsonUtils.appTypeListType);
		if (!ListUtils.isNullOrEmpty(list))
		{
			typeList = list;
		}
		bindTypes();
	}

	/**
	 * Hides the categories until a non-empty list exists, then fills up to four tiles by index.
	 */
	private void bindTypes()
	{
		if (isAdded())
		{
			if (ListUtils.isNullOrEmpty(typeList))
			{
				typeContainer.setVisibility(View.GONE);
			}
			else
			{
				typeContainer.setVisibility(View.VISIBLE);

				bindAppType(type1, typeList.get(0));
				final int size = typeList.size();
				if (size > 1)
				{
					bindAppType(type2, typeList.get(1));
				}
				if (size > 2)
				{
					bindAppType(type3, typeList.get(2));
				}
				if (size > 3)
				{
					bindAppType(type4, typeList.get(3));
				}

			}
		}
	}

	@Override
	public void refresh()
	{
		// Does nothing when no slides are loaded, which also avoids a modulo by zero below.
		if (!ListUtils.isNullOrEmpty(slidePics))
		{
			// 打开当前轮播图对应的应用
			final int position = slideViewPager.getCurrentItem() % slidePics.size();
			SlidePic pic = slidePics.get(position);
			final String newId = pic.getAppId();
			final String appName = pic.getAppName();
			MobclickAgent.onEvent(context, "home", "网游轮播图片" + "-" + appName);

			ActivityNavigator.openAppDetail(context, newId, appName);
		}
	}

	/**
	 * 轮播事件
	 */
	void handleSlideMessage(Message msg)
	{
		// Ignored once the fragment is detached. For what 1, it advances one page with animation
		// and schedules the next tick, so the loop runs until onPause removes the pending message.
		if (isAdded())
		{
			switch (msg.what)
			{
			case 1:
				final int currentItem = slideViewPager.getCurrentItem();
				slideViewPager.setCurrentItem(currentItem + 1, true);
				handler.sendEmptyMessageDelayed(1, 5000L);
				break;
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		// 更新指示器
		super.onPageSelected(position);
		// The dot is chosen as position modulo the dot count. For example, page 5 with 3 dots
		// selects dot 2. The zero check avoids dividing by zero before any slides exist.
		final int count = slideIndicator.getChildCount();
		if (count != 0)
		{
			int tmp = position % count;
			for (int i = 0; i < count; i++)
			{
				View indicator = slideIndicator.getChildAt(i);
				if (tmp != i)
				{
					indicator.setSelected(false);
				}
				else
				{
					indicator.setSelected(true);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		// 设置延时
		super.onPageScrollStateChanged(state);
		// Any scroll state change, including a user drag, restarts the five-second countdown so
		// auto-advance does not cut into a manual swipe.
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(1, 5000L);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stops the banner loop while the fragment is not visible; onResume starts it again.
		handler.removeMessages(1);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.news1:
			// 点击新闻
			if (!ListUtils.isNullOrEmpty(newsList))
			{
				HomeNews news = newsList.get(0);
				final String url = news.getTypeValue();
				ActivityNavigator.openForumUrl(context, url);
			}
			break;
		case R.id.news2:
			// The second row opens only when at least two news items exist.
			if (!ListUtils.isNullOrEmpty(newsList) && newsList.size() > 1)
			{
				HomeNews news = newsList.get(1);
				final String url = news.getTypeValue();
				ActivityNavigator.openForumUrl(context, url);
			}
			break;
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the registration in initViews. Without it, later cache writes would call back
		// into a fragment whose views are destroyed.
		PreferenceUtils.getCachePreferences(context).unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Called for every write to the cache preferences. Each V2 key re-runs only its own
		// section's apply method; any other key is only logged.
		LogUtil.log(TAG, "onSharedPreferenceChanged " + key);

		if ("HomePicListV2".equals(key))
		{
			applySlidePics();
		}
		else if ("HomeNewsListV2".equals(key))
		{
			applyNews();
		}
		else if ("HomeRecListV2".equals(key))
		{
			applyRecApps();
		}
		else if ("HomeHottestListV2".equals(key))
		{
			applyHottestApps();
		}
		else if ("HomeTypeListV2".equals(key))
		{
			applyTypes();
		}
	}

}
