/*
 * Closes the official notification screen when its back control is clicked, by finishing the
 * activity passed to the constructor.
 */
package com.renledex.activity;

import android.view.View;

class OfficialNotificationBackListener implements View.OnClickListener {
    final NotificationOfficialActivity activity;

    OfficialNotificationBackListener(NotificationOfficialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
