/*
 * On confirm, queues the upgrade download through DownloadUtils with the activity's download URL
 * and picture URL, the fixed id "0" and this listener's upgradeUrl, then dismisses the dialog and
 * closes the upgrade screen.
 */
package com.renledex.activity;

import android.content.DialogInterface;

import com.renledex.util.DownloadUtils;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final UpgradeActivity activity;
    private final String upgradeUrl;

    UpgradeConfirmListener(final UpgradeActivity activity, final String upgradeUrl) {
        this.activity = activity;
        this.upgradeUrl = upgradeUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        DownloadUtils.enqueueDownload(activity, activity.downloadUrl, "0", activity.picUrl, upgradeUrl);
        dialog.cancel();
        activity.finish();
    }
}
