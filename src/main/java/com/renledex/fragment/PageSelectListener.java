package com.renledex.fragment;

import com.renledex.widget.PageSelectCallback;

/**
 * Shows the screenshot at the index passed to onSelect.
 */
class PageSelectListener implements PageSelectCallback {
    final AppDetailFragment2 outer;

    PageSelectListener(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onSelect(int index) {
        outer.showScreenshot(index);
    }
}
