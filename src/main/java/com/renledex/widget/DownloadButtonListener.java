package com.renledex.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;

/**
 * Download button of a CursorListAdapter row with no download yet: launches the installed game
 * (packageName set), opens a cracked game's url in a viewer, or starts the download and reports
 * it to the download record url.
 */
class DownloadButtonListener implements View.OnClickListener {
    private final Context context;
    private final String url;
    private final String appId;
    private final String pic;
    private final String name;
    private final String downRecord;
    private final boolean crack;
    private final String packageName;

    DownloadButtonListener(Context context, String url, String appId, String pic, String name, String downRecord,
                           boolean crack, String packageName) {
        this.context = context;
        this.url = url;
        this.appId = appId;
        this.pic = pic;
        this.name = name;
        this.downRecord = downRecord;
        this.crack = crack;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        if (packageName != null) {
            PackageUtils.launchApp(context, packageName);
        } else if (crack) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogUtil.error("DownloadButtonListener", "no viewer for " + url, e);
            }
        } else {
            // The description is "appId;pic;name", the order DownloadListAdapter reads back.
            DownloadUtils.startDownload(context, url, appId, pic, name);
            HttpUtils.getAndLog(downRecord);
        }
    }
}
