/*
 * One listener instance serves six checkboxes, told apart by view id. Each id maps to one fixed
 * boolean key. The first three keys use a settings_ prefix and the other three a push_ prefix, so
 * any code that reads these settings must use the exact strings here.
 */
package com.renledex.activity;

import android.widget.CompoundButton;

import com.renledex.R;
import com.renledex.util.PreferenceUtils;

/**
 * Writes each settings checkbox to the "renledex_settings" preferences file as soon as it is toggled,
 * with no separate save step.
 */
class SettingCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingCheckedChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {

        // An id with no case falls through the switch and nothing is saved, so a new checkbox
        // needs its own case.
        switch (compoundButton.getId()) {
            case R.id.notification_restrict_cb:
                // check is the state after the toggle and is stored as-is: unticking this box
                // writes false.
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "settings_notification_restrict_enabled", check);
                break;
            case R.id.cbSoundPush:
                // 声音提醒
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "settings_notification_sound_enabled", check);
                break;
            case R.id.cbGuanfangPush:
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "settings_notification_official_enabled", check);
                break;
            case R.id.cbUserCenterPush:
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "push_usercenter", check);
                break;
            case R.id.cbGamePush:
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "push_game", check);
                break;
            case R.id.cbLibaoPush:
                PreferenceUtils.putBooleanPref(activity, "renledex_settings", "push_libao", check);
                break;
        }
    }
}
