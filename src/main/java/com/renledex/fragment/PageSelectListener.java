package com.renledex.fragment;

import com.renledex.widget.PageSelectCallback;

/**
 * Shows the screenshot at the index passed to selectPage.
 */
class PageSelectListener implements PageSelectCallback {
    final AppDetailFragment2 outer;

    PageSelectListener(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void selectPage(int index) {
        outer.showScreenshot(index);
    }
}
