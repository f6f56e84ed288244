/*
 * A splash screen that shows four page indicators and hands timed work to a WelcomeHandler through
 * message codes 3 and 4. It leaves for RenledexFragmentActivity through gotoMain. onCreate also
 * initialises push. Only on the first run, it stores the installed-app list and sets the
 * "local_apps_info_save" flag so the list is not stored again. Back cancels every pending handler
 * message before going to main.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renledex.R;
import com.renledex.data.InstalledAppsStore;
import com.renledex.pn.PushManager;
import com.renledex.util.PreferenceUtils;

public class WelcomeActivity extends Activity  implements View.OnClickListener{

	private LinearLayout loadingLayout;
	ImageView[] indicators;
	/**
	 * Index of the focused indicator; it starts at 0, matching the focused image given to the
	 * first indicator.
	 */
	int currentIndex = 0;
	Handler handler = new WelcomeHandler(this);
	@Override
	public void onClick(View view) {
		// Clicks on the splash screen are ignored.
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		loadingLayout.setOnClickListener(this);
		ImageView splash = (ImageView) findViewById(R.id.splash);
		splash.setOnClickListener(this);

		// Four indicators; the first gets the focused image and the rest the plain one.
		indicators = new ImageView[4];
        for (int i = 0; i < indicators.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(10, 0, 10, 0);
            indicators[i] = imageView;
            if (i == 0) {
                indicators[i].setImageResource(R.drawable.page_main_indicator_focused);
            } else {
                indicators[i].setImageResource(R.drawable.page_main_indicator);
            }
            loadingLayout.addView(indicators[i]);
        }
        // Message 3 goes out after 300 ms and message 4 after 3000 ms; what each does is up to
        // WelcomeHandler.
        handler.sendEmptyMessageDelayed(3, 300);

		findViewById(R.id.splash).setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		handler.sendEmptyMessageDelayed(4, 3000);
	}

	final void gotoMain() {
		Intent intent = new Intent(this, RenledexFragmentActivity.class);
		this.startActivity(intent);
		this.finish();
	}
	
	@Override
	public void onBackPressed() {
		// A null token removes all queued messages and callbacks, so no delayed message is handled
		// after the user has left.
		handler.removeCallbacksAndMessages(null);
		gotoMain();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		initViews();
        PushManager.init(this);	
        boolean isInstalledAppInfosSaved = PreferenceUtils.getBooleanPref(this, 
        		"renledex", 
        		"local_apps_info_save", 
        		false);
        if (!isInstalledAppInfosSaved) {
        	// Runs before the flag is written, so if it throws, the flag stays false and the save
        	// is tried again on the next launch.
        	InstalledAppsStore.saveInstalledApps(this);
        	PreferenceUtils.putBooleanPref(this, 
            		"renledex", 
            		"local_apps_info_save", 
            		true);
        }
        
	}
}
