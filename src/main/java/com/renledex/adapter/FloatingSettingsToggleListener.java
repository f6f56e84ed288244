/*
 * Flips one app's floating-window switch. It adds the app to, or removes it from, the adapter's
 * shared hiddenApps list, updates the row's switch image to match, then saves the whole list.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;

class FloatingSettingsToggleListener implements View.OnClickListener {
    private final AppBean bean;
    private final FloatingSettingsHolder holder;
    final FloatingSettingsAdapter owner;

    FloatingSettingsToggleListener(
            FloatingSettingsAdapter owner,
            AppBean bean,
            FloatingSettingsHolder holder) {
        this.owner = owner;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (owner.hiddenApps.contains(bean)) {
            owner.hiddenApps.remove(bean);
            holder.switchView.setImageResource(R.drawable.ui_xfk_btn_switch_pressed);
        } else {
            owner.hiddenApps.add(bean);
            holder.switchView.setImageResource(R.drawable.ui_xfk_btn_switch_normal);
        }

        // Every tap writes the full list as JSON to "floating_close_settings", the key the adapter
        // reads in its constructor, so the choice is kept at once.
        String jsonVal = GsonUtils.toJson(owner.hiddenApps, GsonUtils.appBeanListType);
        PreferenceUtils.putStringPref(
                owner.context, "floating_close_settings", jsonVal);
    }
}
