/*
 * Click listener that closes the full-size picture viewer by finishing its activity.
 */
package com.renledex.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShowBigPicActivity activity;

    CloseClickListener(final ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
