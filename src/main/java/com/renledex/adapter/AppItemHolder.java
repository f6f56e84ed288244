/*
 * Keeps the views of one app row so AppListAdapter2 can rebind a recycled row without looking its
 * views up again.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AppItemHolder {
    public ImageView appPic;
    public TextView appName;
    public TextView appType;
    public TextView appSize;
    public TextView downloadCount;
    public TextView updateTime;
    public View appRow;

    final AppListAdapter2 adapter;

    AppItemHolder(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
