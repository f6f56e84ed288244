/*
 * Holds one row's icon, name and switch views so getView looks them up once per inflated row.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FloatingSettingsHolder {
    public ImageView icon;
    public TextView nameView;
    public ImageView switchView;
    final FloatingSettingsAdapter owner;

    FloatingSettingsHolder(FloatingSettingsAdapter owner) {
        this.owner = owner;
    }
}
