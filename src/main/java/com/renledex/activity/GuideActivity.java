/*
 * Shows four full-screen guide images in a ViewPager on first launch and records that they were
 * shown; later launches go straight to WelcomeActivity. Tapping the last image through
 * GuideButtonClickListener, or pressing back, runs finishGuide.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.adapter.GuidePagerAdapter;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

	/**
	 * Drawable ids in page order, filled by the instance initializer below.
	 */
	private int[] guidePics;

	{
		guidePics = new int[] { R.drawable.guide_pic_01,
				R.drawable.guide_pic_02, R.drawable.guide_pic_03,
				R.drawable.guide_pic_04 };
	}

	private void initPager() {

		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		List<View> views = new ArrayList<View>();
		int length = guidePics.length;
		for (int i = 0; i < length; i++) {
			final ImageView imageView = new ImageView(GuideActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guidePics[i]);
			views.add(imageView);
			// Only the last page gets the click listener that ends the guide.
			if (i == length - 1) {
				imageView
						.setOnClickListener(new GuideButtonClickListener(this));
			}
		}
		GuidePagerAdapter adapter = new GuidePagerAdapter(views, null);
		pager.setAdapter(adapter);
	}

	final void finishGuide() {
		// Starts the welcome screen and finishes this one, so the guide does not stay in the back
		// stack.
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);
		finish();
	}

	/*** 重载 ***/
	@Override
	public void onBackPressed() {
		// Back also goes on to the welcome screen instead of just closing.
		finishGuide();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the guide is shown only once
		boolean isShow = PreferenceUtils.getBooleanPref(this,
				"renledex_settings", "settings_show_guide_55", true);
		// The flag defaults to true, so a fresh install sees the guide. It is set to false as soon
		// as the pager is built, so the next launch skips the guide even if the user left partway
		// through.
		if (isShow) {
			setContentView(R.layout.activity_guide);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			initPager();

			PreferenceUtils.putBooleanPref(this, "renledex_settings",
					"settings_show_guide_55", false);

		} else {
			finishGuide();
		}
	}
}
