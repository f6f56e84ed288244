/*
 * Forwards each selected page index straight to the fragment's openScreenshot.
 */
package com.renledex.fragment;

import com.renledex.widget.PageSelectCallback;

 class TabChangeListener implements PageSelectCallback {

     TabChangeListener(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onSelect(int index) {
        activity.openScreenshot(index);
    }

}
