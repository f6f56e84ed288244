/*
 * Handles a tap on the download text of an AppListAdapter row. It starts a download through
 * DownloadUtils, then requests the row's download-record URL through HttpUtils.getAndLog.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

class DownloadClickListener implements View.OnClickListener
{
  final AppListAdapter adapter;
  private final String url;
  private final int appId;
  private final String pic;
  private final String name;
  private final String downloadRecord;

  DownloadClickListener(final AppListAdapter adapter, String url, int appId, String pic, String name, String downloadRecord)
  {
    this.adapter = adapter;
	  this.url = url;
	  this.appId = appId;
	  this.pic = pic;
	  this.name = name;
	  this.downloadRecord = downloadRecord;
  }
  
  @Override
  public void onClick(View v){
    // appId is passed as its decimal string, so 42 becomes "42".
    DownloadUtils.startDownload(adapter.context, url, new StringBuilder(String.valueOf(appId)).toString(), pic, name);
    HttpUtils.getAndLog(downloadRecord);
  }
}
