/*
 * For apps flagged iscrack, opens the app URL with ACTION_VIEW and ignores any failure. Otherwise
 * it starts a download with the URL, id, picture and name, then sends a logged GET to the app's
 * download record URL.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

 class DownloadClickListener implements View.OnClickListener {

     DownloadClickListener(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onClick(View v) {

        if (activity.app.iscrack) {
            try {
                Uri uri = Uri.parse(activity.app.getAppUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
            } catch (Exception e) {
            }
        } else {
            DownloadUtils.startDownload(activity.activity,
                    activity.app.getAppUrl(), activity.app.getAppId() + "",
                    activity.app.getAppPic(), activity.appName);
            HttpUtils.getAndLog(activity.app.getAppDownRecord());
        }
    }

}
