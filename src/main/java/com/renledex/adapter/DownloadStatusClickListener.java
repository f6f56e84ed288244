/*
 * Acts on a tap on an AppListAdapter row whose URL has a DownloadManager record, using the status
 * captured when the row was bound. Running pauses, paused resumes and failed restarts; successful
 * either launches the installed app or installs the file at the local URI.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.util.AppUtils;

class DownloadStatusClickListener implements View.OnClickListener
{
  final AppListAdapter adapter;
  private final int status;
  private final long downloadId;
  /**
   * The position in adapter.installedApps found at bind time, or -1; it is used against the list
   * as it stands at click time.
   */
  private final int index;
  private final String name;
  private final int appId;
  private final String path;

  DownloadStatusClickListener(final AppListAdapter adapter, int status, long downloadId, int index, String name, int appId, String path){
    this.adapter = adapter;
	  this.status = status;
	  this.downloadId = downloadId;
	  this.index = index;
	  this.name = name;
	  this.appId = appId;
	  this.path = path;
  }

  @Override
  public void onClick(View v) {
    // Pending and any other status fall to default and do nothing.
    switch (status) {
    case DownloadManager.STATUS_RUNNING:
      adapter.downloadController.pauseDownload(downloadId);
      break;
    case DownloadManager.STATUS_PAUSED:
      adapter.downloadController.resumeDownload(downloadId);
      break;
    case DownloadManager.STATUS_SUCCESSFUL:
      if (index != -1) {
        Appl installApp = adapter.installedApps.get(index);
        AppUtils.launchAppByPackage(adapter.context, installApp.getAppPackageName(), 
                                    name, new StringBuilder(String.valueOf(appId)).toString());
      }
      else {
        AppUtils.installApk(adapter.context, path);
      }
      break;
    case DownloadManager.STATUS_FAILED:
      adapter.downloadController.restartDownload(downloadId);
      break;
    default:
      break;
    }
  }
  
}
