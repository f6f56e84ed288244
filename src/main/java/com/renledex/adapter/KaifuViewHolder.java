/*
 * Keeps the child views of one row, looked up once at inflation so recycled rows skip
 * findViewById, together with the adapter that created it.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class KaifuViewHolder {
    public View appLayout;
    public ImageView icon;
    public TextView name;
    public TextView updateTime;
    public TextView type;
    public Button accountButton;
    public Button downButton;

    final KaifuAdapter adapter;

    KaifuViewHolder(KaifuAdapter adapter) {
        this.adapter = adapter;
    }
}
