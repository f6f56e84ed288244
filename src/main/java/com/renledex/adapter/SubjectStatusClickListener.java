/*
 * Handles taps on a subject-list status button for an app whose download is tracked, acting on the
 * status captured when the row was bound. A finished download launches the installed package or
 * installs the APK at the stored local URI. Paused, running and failed downloads are resumed,
 * paused or restarted through the adapter's provider.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.util.AppUtils;

class SubjectStatusClickListener implements View.OnClickListener {
    private final int status;
    private final long downloadId;
    private final int appIndex;
    private final String appName;
    private final int appId;
    private final String localUri;

    final SubjectAdapter adapter;

    SubjectStatusClickListener(SubjectAdapter adapter, int status, long downloadId, int appIndex, String appName, int appId, String localUri) {
        this.adapter = adapter;
        this.status = status;
        this.downloadId = downloadId;
        this.appIndex = appIndex;
        this.appName = appName;
        this.appId = appId;
        this.localUri = localUri;
    }

    @Override
    public void onClick(View view) {
        switch (status) {
            case DownloadManager.STATUS_SUCCESSFUL:
                if (appIndex != -1) {
                    // appIndex came from installedList at bind time, and refreshInstalledApps
                    // replaces that list, so the index is meaningful only while the list it was
                    // found in is still current.
                    Appl installedAppl = adapter.installedList.get(appIndex);
                    AppUtils.launchAppByPackage(adapter.context, installedAppl.getAppPackageName(), appName, appId + "");
                } else {
                    AppUtils.installApk(adapter.context, localUri);
                }

                break;
            case DownloadManager.STATUS_PAUSED:
                // downloadId is the DownloadManager row id read from the cursor when the row was
                // bound.
                adapter.downloadProvider.resumeDownload(downloadId);
                break;
            case DownloadManager.STATUS_RUNNING:
                adapter.downloadProvider.pauseDownload(downloadId);
                break;
            case DownloadManager.STATUS_FAILED:
                adapter.downloadProvider.restartDownload(downloadId);
                break;
            default:
                break;
        }
    }
}
