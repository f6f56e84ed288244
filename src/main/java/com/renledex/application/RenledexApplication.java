/*
 * Application object that sets up app-wide services and holds state shared by the activities.
 * onCreate saves the application context in a static field, turns on analytics debug mode, creates
 * the app directories and configures the image loader. The low-memory and terminate callbacks
 * clear the image loader's memory cache. It also keeps one reused Toast with a two-second repeat
 * filter, a cached thread pool, and lists and values that other code reads and sets.
 */
package com.renledex.application;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.baidu.frontia.FrontiaApplication;
import com.renledex.bean.AppBean;
import com.renledex.bean.Appl;
import com.renledex.util.FileUtils;
import com.renledex.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RenledexApplication extends FrontiaApplication {

	private static final String TAG = LogUtil.makeLogTag(RenledexApplication.class);
	public static final Boolean DEBUG = false;
	
	private static int requestTimeout = 20000;
	
	private List<Appl> appls = new ArrayList<Appl>();
	
	public ExecutorService threadPool = Executors.newCachedThreadPool();
	
	private Toast toast;

	private int lastToastResId;
	private long lastToastTime;
	public static Context appContext;
	
	private List<Appl> pendingAppls = new ArrayList<Appl>();
	
	public List<Activity> activities = new ArrayList<Activity>();
	
	private String userName;
	private String userPassword;
	
	private AppBean appBean;
	
	private ArrayList<String> searchHistory = new ArrayList<String>();
	
	/**
	 * Must run once before images are loaded through ImageLoader.getInstance(), and onCreate does
	 * this. Priority 3 is below Thread.NORM_PRIORITY (5). denyCacheImageMultipleSizesInMemory
	 * keeps only one decoded size per image in the memory cache.
	 */
	public static void initImageLoader(Context context) {
		// Builds the image loader configuration: LIFO task order and a
		// custom disc cache file name generator.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize the image loader with the configuration.
		ImageLoader.getInstance().init(config);
	}
	
	
	public List<Appl> getAppls() {
		return appls;
	}
	
	// Shows a toast, skipping the same message if it was shown less than 2 s ago.
	public synchronized void showToast(int resId) {
		// The Toast is created once and then reused through setText, so a new message replaces the
		// one on screen rather than queueing behind it.
		if (toast != null) {
			if (lastToastResId == resId) {
				long interval = System.currentTimeMillis() - lastToastTime;
				if (DEBUG) {
					LogUtil.log(TAG, "interval " + interval);
				}
				// For example, if the same resId was shown at 0 ms, a request at 1500 ms is
				// dropped and a request at 2500 ms is shown. A different resId skips this check
				// and is shown at once.
				if (interval > 2000) {
					lastToastResId = resId;
				} else {
					return;
				}
			}
			lastToastResId = resId;
			toast.setText(resId);
		} else {
			toast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
			lastToastResId = resId;
		}
		toast.show();
		// The time is stamped only when a toast is actually shown, so dropped repeats do not
		// extend the two-second window.
		lastToastTime = System.currentTimeMillis();
	}
	
	
	public void setAppBean(AppBean appBean) {
		this.appBean = appBean;
	}
	
	
	public void setUserName(String userName) {
		this.userName = userName;
	}


	public AppBean getAppBean() {
		return appBean;
	}


	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}


	public ArrayList<String> getSearchHistory() {
		return searchHistory;
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		if (DEBUG) {
			LogUtil.log(TAG, "onCreate");
		}
		appContext = getApplicationContext();
		
		MobclickAgent.setDebugMode(true);

		FileUtils.createAppDirs();
		
		initImageLoader(getApplicationContext());
	}

	
	
	
	@Override
	public void onLowMemory() {
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}


	@Override
	public void onTerminate() {
		ImageLoader.getInstance().clearMemoryCache();
		super.onTerminate();
	}
	
}
