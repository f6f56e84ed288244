/*
 * Shows notification switches whose states come from boolean entries in the "renledex_settings"
 * preferences, plus a row that opens the floating settings screen. One listener object is shared
 * by all six checkboxes and is attached before their states are set, so the initial setChecked
 * calls reach it too whenever they change a box's state.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.PreferenceUtils;

public class SettingActivity extends BaseActivity {

	/**
	 * Single listener for every switch, built with this activity; the box that changed is passed
	 * to it on each callback.
	 */
	CompoundButton.OnCheckedChangeListener pushSwitchListener = new SettingCheckedChangeListener(this);

	private void initSettingsSwitches() {
		setTitleText(R.string.setting);
		CheckBox cbGame = (CheckBox) findViewById(R.id.cbGamePush);
		cbGame.setOnCheckedChangeListener(pushSwitchListener);
		CheckBox cbGuanfang = (CheckBox) findViewById(R.id.cbGuanfangPush);
		cbGuanfang.setOnCheckedChangeListener(pushSwitchListener);
		CheckBox cbLibao = (CheckBox) findViewById(R.id.cbLibaoPush);
		cbLibao.setOnCheckedChangeListener(pushSwitchListener);
		final CheckBox cbPush = (CheckBox) findViewById(R.id.cbUserCenterPush);
		cbPush.setOnCheckedChangeListener(pushSwitchListener);
		final CheckBox sound = (CheckBox) findViewById(R.id.cbSoundPush);
		sound.setOnCheckedChangeListener(pushSwitchListener);
		CheckBox restrict = ((CheckBox) findViewById(R.id.notification_restrict_cb));
		// Attached before the stored values are applied, so any setChecked below that flips a
		// box's state also notifies the listener during onCreate.
		restrict.setOnCheckedChangeListener(pushSwitchListener);
		// Missing preferences default to on.
		boolean isGamePushOn = PreferenceUtils.getBooleanPref(this, "renledex_settings", "push_game", true);
		cbGame.setChecked(isGamePushOn);
		boolean isLibaoPushOn = PreferenceUtils.getBooleanPref(this, "renledex_settings", "push_libao", true);
		cbLibao.setChecked(isLibaoPushOn);
		boolean isUserPushOn = PreferenceUtils.getBooleanPref(this, "renledex_settings","push_usercenter", true);
		// Same effect as setChecked(isUserPushOn); the three blocks below follow the same pattern.
		if (isUserPushOn) {
			cbPush.setChecked(true);
		} else {
			cbPush.setChecked(false);
		}
		boolean isGuanfangPushOn = PreferenceUtils.getBooleanPref(this,"renledex_settings","settings_notification_official_enabled",true);
		if (isGuanfangPushOn) {
			cbGuanfang.setChecked(true);
		} else {
			cbGuanfang.setChecked(false);
		}
		boolean isSoundPushOn = PreferenceUtils.getBooleanPref(this,"renledex_settings","settings_notification_sound_enabled", true);
		if (isSoundPushOn) {
			sound.setChecked(true);
		} else {
			sound.setChecked(false);
		}
		boolean isRestrictOn = PreferenceUtils.getBooleanPref(this,"renledex_settings","settings_notification_restrict_enabled",true);
		if (isRestrictOn) {
			restrict.setChecked(true);
		} else {
			restrict.setChecked(false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initSettingsSwitches();
	}

	/** The "floating settings" row (android:onClick in activity_setting). */
	public void openFloatingSettings(View v) {
		// android:onClick finds this method by name, so it must stay public, keep its name and
		// take a single View.
		startActivity(new Intent(this, FloatingSettingsActicity.class));
	}
	
}
