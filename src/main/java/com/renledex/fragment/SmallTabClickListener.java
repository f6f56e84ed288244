/*
 * Opens the screenshot numbered by the view's tag after the "small" prefix, so the tag "small3"
 * opens 3. A missing or malformed tag is ignored.
 */
package com.renledex.fragment;

import android.view.View;

 class SmallTabClickListener implements View.OnClickListener {

     SmallTabClickListener(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onClick(View v) {
        try {
            String tag = v.getTag().toString();
            int index = Integer.parseInt(tag.substring("small".length()));
            activity.openScreenshot(index);
        } catch (Exception e) {
        }
    }

}
