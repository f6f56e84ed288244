/*
 * Maps a click to a download action chosen by the status fixed at construction. Status 2 pauses, 4
 * resumes and 16 restarts the download through the app provider. Status 8 launches the app when
 * packageInfo is present and installs the APK otherwise.
 */
package com.renledex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import com.renledex.providers.AppProvider;

class ActionClickListener2 implements View.OnClickListener
{
    private final int status;
    private final AppProvider appProvider;
    private final long downloadId;
    private final PackageInfo packageInfo;
    private final Context context;
    private final String packageName;
    private final String apkPath;

    ActionClickListener2(int status,AppProvider appProvider,long downloadId,PackageInfo packageInfo,Context context,String packageName,String apkPath){
        this.status=status;
        this.appProvider=appProvider;
        this.downloadId=downloadId;
        this.packageInfo=packageInfo;
        this.context=context;
        this.packageName=packageName;
        this.apkPath=apkPath;
    }

    @Override
    public void onClick(View v)
    {
        // Any other status is ignored.
        switch(status)
        {
            case 2:
                appProvider.pauseDownload(downloadId);
                break;

            case 4:
                appProvider.resumeDownload(downloadId);
                break;

            case 8:
                 // A non-null packageInfo counts as installed whatever its version, so no version
                 // comparison is made before launching.
                 if(null!=packageInfo)
                 {
                     PackageUtils.launchApp(context, packageName);
                 }else
                    AppUtils.installApk(context,apkPath);
                break;

            case 16:
                appProvider.restartDownload(downloadId);
                break;
        }
    }

}
