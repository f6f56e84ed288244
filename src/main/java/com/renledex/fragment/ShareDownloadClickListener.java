/*
 * Click handler that starts downloading the fragment's app with its URL, id, picture and name,
 * then calls HttpUtils.getAndLog on the app's getAppDownRecord value.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.util.DownloadUtils;
import com.renledex.util.HttpUtils;

class ShareDownloadClickListener implements View.OnClickListener {

    final AppDetailFragment2 fragment;

    ShareDownloadClickListener(AppDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DownloadUtils.startDownload(fragment.activity,
                fragment.app.getAppUrl(), String.valueOf(fragment.app.getAppId()),
                fragment.app.getAppPic(), fragment.appName);
        HttpUtils.getAndLog(fragment.app.getAppDownRecord());
    }
}
