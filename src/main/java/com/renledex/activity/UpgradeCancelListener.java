/*
 * Dialog button listener that closes the upgrade screen by finishing its activity, without
 * starting any download.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final UpgradeActivity activity;

    UpgradeCancelListener(final UpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
