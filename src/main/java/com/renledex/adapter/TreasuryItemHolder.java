/*
 * Keeps the views of one treasury row, including its rating bar, so TreasuryAdapter can rebind a
 * recycled row without finding them again.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class TreasuryItemHolder {
    public ImageView appPic;
    public TextView appName;
    public TextView appType;
    public RatingBar ratingBar;
    public View row;

    final TreasuryAdapter adapter;

    TreasuryItemHolder(TreasuryAdapter adapter) {
        this.adapter = adapter;
    }
}
