/*
 * Acts on a tap of a trend's game button by launching, downloading, pausing, resuming, restarting
 * or installing the game. An installed package is launched at once. Otherwise, when the trend has
 * both an app id and a download URL, the adapter's shared download cursor decides, and the
 * application's app list decides only when the cursor has no matching download row. Every launch
 * path sends the login broadcast before starting the launch intent, then shows the floating icon
 * over the game. A trend that is not installed and lacks its app id or URL does nothing.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.bean.Trends;
import com.renledex.floatview.FloatIconView;
import com.renledex.util.AndroidUtils;
import com.renledex.util.AppUtils;
import com.renledex.util.DownloadUtils;
import com.renledex.util.PackageUtils;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class GameActionClickListener2 implements View.OnClickListener {
    final TrendAdapter adapter;

    private final Trends trend;

    GameActionClickListener2(TrendAdapter adapter, Trends trend) {
        this.adapter = adapter;
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        // This is checked first, so an installed game launches even while a download row for it
        // exists.
        if (AndroidUtils.isPackageInstalled(adapter.context,
                trend.getPackages())) {
            PackageUtils.sendLoginBroadcast(adapter.context,
                    trend.getPackages());
            Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(
                    trend.getPackages());
            adapter.context.startActivity(intent);
            FloatIconView.showOverGame(adapter.context, trend.getPackages());
        } else if (!StringUtils.isEmpty(trend.getAppId())
                && !StringUtils.isEmpty(trend.getDownloadUrl())) {
            // The columns below are read from the cursor's current row after containsCursorUri
            // reports a match for this URL.
            if (AppUtils.containsCursorUri(adapter.cursor,
                    trend.getDownloadUrl())) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the download cursor
                // lacks any of these columns.
                final int idxStatus = adapter.cursor.getColumnIndexOrThrow("status");
                final int idxId = adapter.cursor.getColumnIndexOrThrow("_id");
                final int idxUri = adapter.cursor.getColumnIndexOrThrow("local_uri");

                final int id = adapter.cursor.getInt(idxStatus);
                final long downloadId = adapter.cursor.getLong(idxId);
                final String uri = adapter.cursor.getString(idxUri);

                // Status 2 pauses, 4 resumes, 8 launches or installs and 16 restarts, each keyed
                // by the row's _id. Any other status, such as 1, makes the tap do nothing.
                switch (id) {
                    case 2:// 下载中
                        adapter.downloadHelper.pauseDownload(downloadId);
                        break;
                    case 4: // 暂停
                        adapter.downloadHelper.resumeDownload(downloadId);
                        break;
                    case 8:// 下载完成
                        // Launches the game if the package is present; otherwise installs the APK
                        // from the row's local_uri.
                        if (AndroidUtils.isPackageInstalled(adapter.context, trend.getPackages())) {
                            PackageUtils.sendLoginBroadcast(adapter.context,
                                    trend.getPackages());
                            Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(
                                    trend.getPackages());
                            adapter.context.startActivity(intent);
                            FloatIconView.showOverGame(adapter.context, trend.getPackages());
                            try {
                                MobclickAgent.onEvent(adapter.context, "other", "动态列表点击开启游戏", 1);
                            } catch (Exception e) {
                            }
                        } else {
                            AppUtils.installApk(adapter.context, uri);
                        }
                        break;
                    case 16:// 下载失败
                        adapter.downloadHelper.restartDownload(downloadId);
                        break;
                    default:
                        break;
                }
            } else {
                // No download row exists. An entry with a newer version (hasLatest 1) or without a
                // launch intent downloads the game; any other listed entry launches the game.
                List<Appl> list = adapter.app.getAppls();
                // List.indexOf matches by Appl.equals against a probe built from the trend's app
                // id, so the lookup depends on how Appl compares instances.
                int idx = list.indexOf(new Appl(trend.getAppId()));
                if (idx != -1) {
                    // Example: an entry with hasLatest 0 whose package has a launch intent
                    // launches the game; the same entry with hasLatest 1 starts a download
                    // instead.
                    if (list.get(idx).getHasLatest() == 1
                            || adapter.context.getPackageManager().getLaunchIntentForPackage(
                                    trend.getPackages()) == null) {
                        DownloadUtils.startDownload(adapter.context,
                                trend.getDownloadUrl(), trend.getAppId(),
                                trend.getGameIcon(), trend.getGameName());
                    } else {
                        PackageUtils.sendLoginBroadcast(adapter.context,
                                trend.getPackages());
                        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(
                                trend.getPackages());
                        adapter.context.startActivity(intent);
                        FloatIconView.showOverGame(adapter.context, trend.getPackages());
                    }
                } else {
                    // Only this branch logs the download event.
                    DownloadUtils.startDownload(adapter.context,
                            trend.getDownloadUrl(), trend.getAppId(),
                            trend.getGameIcon(), trend.getGameName());
                    try {
                        MobclickAgent.onEvent(adapter.context, "other", "动态列表点击下载游戏", 1);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
