/*
 * Turns a click on a download action button into the step for the status fixed when the listener
 * was built. Status 2 pauses, 4 resumes and 16 restarts the download through the app provider.
 * Status 8 installs the downloaded APK or launches the installed app. Every input is final, so the
 * listener reflects one moment's state and must be rebuilt when the status changes.
 */
package com.renledex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import com.renledex.providers.AppProvider;

class ActionClickListener implements View.OnClickListener
{
    private final int status;
    private final AppProvider appProvider;
    private final long downloadId;
    private final PackageInfo packageInfo;
    /**
     * Version code compared in case 8 against the installed package's versionCode.
     */
    private final int versionCode;
    private final Context context;
    private final String apkPath;
    private final String packageName;

    ActionClickListener(int status,AppProvider appProvider,long downloadId,PackageInfo packageInfo,int versionCode,Context context,String apkPath,String packageName){
        this.status=status;
        this.appProvider=appProvider;
        this.downloadId=downloadId;
        this.packageInfo=packageInfo;
        this.versionCode=versionCode;
        this.context=context;
        this.apkPath=apkPath;
        this.packageName=packageName;
    }

    @Override
    public void onClick(View v)
    {
        // A status other than 2, 4, 8 or 16 matches no case, so the click does nothing.
        switch(status)
        {
            case 2:
                appProvider.pauseDownload(downloadId);
                break;

            case 4:
                appProvider.resumeDownload(downloadId);
                break;

            case 8:
                 if(null!=packageInfo)
                 {
                     // Installs only when versionCode is strictly higher. For example, 12 against
                     // an installed 11 installs, while 11 against 11 launches the installed app.
                     if(versionCode>packageInfo.versionCode)
                     {
                         AppUtils.installApk(context, apkPath);
                     }
                     else
                     {
                         PackageUtils.launchApp(context, packageName);
                     }
                 }else
                    AppUtils.installApk(context,apkPath);
                break;

            case 16:
                appProvider.restartDownload(downloadId);
                break;
        }
    }

}
