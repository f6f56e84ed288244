/*
 * Starts a download for one subject-list app when its status button is tapped. It passes the
 * adapter's context, URL, id as text, icon URL and name, then calls the download-record URL
 * through HttpUtils.getAndLog.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

class SubjectDownloadClickListener implements View.OnClickListener {
    private final String appUrl;
    private final int appId;
    private final String appPic;
    private final String appName;
    private final String appDownRecord;
    final SubjectAdapter adapter;

    SubjectDownloadClickListener(SubjectAdapter adapter, String appUrl, int appId, String appPic, String appName, String appDownRecord) {
        this.adapter = adapter;
        this.appUrl = appUrl;
        this.appId = appId;
        this.appPic = appPic;
        this.appName = appName;
        this.appDownRecord = appDownRecord;
    }

    @Override
    public void onClick(View view) {
        // String.valueOf turns the int id into its decimal text, so 7 becomes "7".
        DownloadUtils.startDownload(adapter.context, appUrl, String.valueOf(appId), appPic, appName);

        HttpUtils.getAndLog(appDownRecord);
    }
}
