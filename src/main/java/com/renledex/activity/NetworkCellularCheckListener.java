/*
 * Saves the cellular image setting the moment the switch changes. The checked state is written as
 * a boolean under settings_show_images_in_cellular in the renledex_settings preferences, with no
 * separate save step.
 */
package com.renledex.activity;

import android.widget.CompoundButton;

import com.renledex.util.PreferenceUtils;

class NetworkCellularCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NetworkSettingsActivity activity;

    NetworkCellularCheckListener(NetworkSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceUtils.putBooleanPref(activity, "renledex_settings", "settings_show_images_in_cellular", isChecked);
    }
}
