/*
 * Opens the screenshot whose index follows "small" in the clicked view's tag, so "small3" shows
 * index 3. A missing or non-numeric tag is ignored.
 */
package com.renledex.fragment;

import android.view.View;

class SmallTagClickListener implements View.OnClickListener {
    final AppDetailFragment2 outer;

    SmallTagClickListener(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String indexStr = v.getTag().toString().substring("small".length());
            int index = Integer.parseInt(indexStr);
            outer.showScreenshot(index);
        } catch (Exception e) {
        }
    }
}
