/*
 * Dialog-style screen that opens the system settings page for this app's package. A checkbox image
 * toggles and stores the "isShowStartFloatView" preference as the string "true" or "false".
 */
package com.renledex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.util.PackageUtils;
import com.renledex.util.PreferenceUtils;

public class FloatDialogActivity extends Activity implements View.OnClickListener {
	private ImageView checkImageView;
	/**
	 * checked starts false on every launch whatever the stored preference is, so the first tap
	 * always writes "true".
	 */
	private boolean checked = false;
	private String packageName;

	private void bindViews() {
		findViewById(R.id.tv_start_float).setOnClickListener(this);
		checkImageView = (ImageView) findViewById(R.id.iv_check_prompt);
		checkImageView.setOnClickListener(this);
	}

	private void initPackageName() {
		// This package name is the one openAppSettings opens settings for.
		packageName = "com.renledex";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_start_float:
				PackageUtils.openAppSettings(FloatDialogActivity.this, packageName);
				// The activity finishes after sending the user to settings, so returning does not
				// land here again.
				finish();
				break;
			case R.id.iv_check_prompt:
				if (!checked) {
					checkImageView.setImageResource(R.drawable.ui_dialog_fxk_pressed);
					PreferenceUtils.putStringPref(this, "isShowStartFloatView", "true");
					checked = true;
				} else {
					checkImageView.setImageResource(R.drawable.ui_dialog_fxk_normal);
					PreferenceUtils.putStringPref(this, "isShowStartFloatView", "false");
					checked = false;
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_float_view_start_dialog);
		bindViews();
		// packageName is only read on click, so setting it after bindViews is still in time.
		initPackageName();
	}
}
