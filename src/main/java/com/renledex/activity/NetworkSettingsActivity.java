/*
 * A settings screen with one checkbox that controls whether images are shown on cellular data. The
 * checkbox reads its stored flag from the "renledex_settings" preferences, defaulting to true, and
 * hands every change to NetworkCellularCheckListener.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.widget.CheckBox;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.PreferenceUtils;

public class NetworkSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_settings);
        setTitleText(R.string.sliding_menu_network_setting);

        CheckBox showImagesInCellular = (CheckBox)findViewById(R.id.show_images_in_cellular_cb);
        // The listener is attached before setChecked, so if the stored value differs from the
        // layout's initial state, the listener also fires during this setup.
        showImagesInCellular.setOnCheckedChangeListener(new NetworkCellularCheckListener(this));
        showImagesInCellular.setChecked(PreferenceUtils.getBooleanPref(this, "renledex_settings", "settings_show_images_in_cellular", true));
    }

}
