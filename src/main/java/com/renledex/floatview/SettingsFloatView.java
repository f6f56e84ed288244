/*
 * A floating settings panel that lists installed apps, read from the cached installed_app_list
 * JSON, through FloatingSettingsAdapter inside the shared floating frame with back and close
 * icons. It is a lazily built singleton, so the list is read once, when it is first created. show
 * adds it as a system-alert window and hide removes it; back returns to FloatMenuView and close
 * returns to the floating icon.
 */
package com.renledex.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.FloatingSettingsAdapter;
import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

import java.util.List;

public class SettingsFloatView extends FrameLayout implements View.OnClickListener {
	/**
	 * The first context passed in is kept for the singleton's life.
	 */
	private static volatile SettingsFloatView instance;

	private Context context;

	private WindowManager windowManager;

	private static final String logTag = LogUtil.makeLogTag(SettingsFloatView.class);

	public SettingsFloatView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View baseView = inflater.inflate(R.layout.floating_base_view, null);
		View view = inflater.inflate(R.layout.floating_settings, null);
		addView(baseView);
		((LinearLayout) baseView.findViewById(R.id.ll_main)).addView(view);

		findViewById(R.id.iv_close).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		List<AppBean> appList = (List<AppBean>) GsonUtils.fromJson(PreferenceUtils.getCacheString(this.context, "installed_app_list"), GsonUtils.appBeanListType);
		FloatingSettingsAdapter adapter = new FloatingSettingsAdapter(this.context, appList);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}
	
	public static SettingsFloatView getInstance(Context context) {
		if (instance == null) {
			synchronized (SettingsFloatView.class) {
				if (instance == null) {
					instance = new SettingsFloatView(context);
				}
			}
		}
		return instance;
	}

	public void hide() {
		try {
			// hide before any show does nothing, since windowManager is still null; removal errors
			// are logged.
			if (windowManager != null) {
				windowManager.removeView(this);
			}
		} catch (Exception e) {
			LogUtil.error(logTag, e);
		}
	}

	public void show() {
		try {
			setFocusable(true);
			setFocusableInTouchMode(true);
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.format = PixelFormat.RGBA_8888;
			// FLAG_NOT_FOCUSABLE is not set, so this window can take key focus.
			params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

			windowManager.addView(this, params);

		} catch (Exception e) {
			LogUtil.error(logTag, e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The next window is shown before this one is removed.
			FloatMenuView.getInstance(context).show();
			hide();
			break;
		case R.id.iv_close:
			FloatIconView.getInstance(context).show();
			hide();
			break;
		}
	}

}
