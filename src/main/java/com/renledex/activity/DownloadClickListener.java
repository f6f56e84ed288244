/*
 * Starts the app download for the shown account, using the detail's app URL with the base record's
 * app id, icon and name. It then sends a logging GET to the detail's download-record URL. Both
 * activity.accountDetail and activity.accountBase must be loaded before a click.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

class DownloadClickListener implements View.OnClickListener {
    final AccountDetailActivity activity;

    DownloadClickListener(final AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            // 点击下载
            DownloadUtils.startDownload(activity, activity.accountDetail.getAppUrl(), activity.accountBase.getAppId(),
                activity.accountBase.getAppPic(), activity.accountBase.getAppName());
        // 统计下载
            HttpUtils.getAndLog(activity.accountDetail.getAppDownRecord());
    }
}
