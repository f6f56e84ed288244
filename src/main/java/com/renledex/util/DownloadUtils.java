/*
 * Links download rows to the UI. mapDownloadStatus folds provider status codes into groups 1, 2,
 * 4, 8 and 16, which the two bind methods switch on to style an action button and attach a click
 * listener. startDownload checks the network and either queues at once on Wi-Fi or asks first.
 * enqueueDownload builds a DownloadRequest whose description packs file name, game uid and game
 * name, and AppProvider queues it. Other helpers format sizes and progress, confirm deletion and
 * open a downloaded package.
 */
package com.renledex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadRequest;
import com.renledex.providers.downloads.DownloadsContract;

import java.io.File;

public class DownloadUtils {

	private static final String logTag = LogUtil.makeLogTag(DownloadUtils.class);

	public static final Uri contentUri = DownloadsContract.CONTENT_URI;

	public static final String[] projection = new String[] {
			"_id",
			"title",
			"description",
			"uri",
			"mimetype",
			"total_bytes",
			"status",
			"current_bytes",
			"lastmod",
			"destination",
			"hint",
			"_data" };

	// 将下载状态码归为 1/2/4/8/16 几类
	public static int mapDownloadStatus(int status) {
		int result;
		switch (status) {
		case DownloadsContract.STATUS_PENDING:
			result = 1;
			break;
		case DownloadsContract.STATUS_RUNNING:
			result = 2;
			break;
		// The literal codes 194, 195 and 196 share group 4 with STATUS_PAUSED_BY_APP.
		case DownloadsContract.STATUS_PAUSED_BY_APP:
		case 194:
		case 195:
		case 196:
			result = 4;
			break;
		case DownloadsContract.STATUS_SUCCESS:
			result = 8;
			break;
		default:
			// Every other status lands in 16; the assert runs only when assertions are enabled, so
			// an unexpected non-error code is mapped to 16 as well.
			assert (DownloadsContract.isStatusError(status));
			result = 16;
			break;
		}
		return result;
	}

	public static int calculateProgress(long totalBytes, long currentBytes) {
		if (totalBytes == -1) {
			return 0;
		}
		// Float arithmetic then truncation: 512 of 2048 bytes gives 25, and an unknown total of -1
		// gives 0.
		return (int) (currentBytes * 100f / totalBytes);
	}

	public static String formatFileSize(Context context, long size) {
		// Negative sizes produce an empty string.
		return size >= 0 ? Formatter.formatFileSize(context, size) : "";
	}

	public static void showDeleteConfirm(Context context, Cursor cursor,
			long downloadId) {
		// Deletion happens only through DownloadDeleteListener on the OK button; the cancel button
		// has no listener.
		DialogInterface.OnClickListener listener = new DownloadDeleteListener(context, cursor,
				downloadId);
		new AlertDialog.Builder(context).setTitle(R.string.alert_title)
				.setMessage(R.string.alert_message_delete)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, null).create()
				.show();
	}

	public static void bindActionButton(Context context, TextView actionButton,
			long downloadId, int downloadStatus, String uri, String appId,
			PackageInfo packageInfo) {

		Resources res = context.getResources();
		// A new AppProvider is built on each bind and handed to the click listener.
		AppProvider appProvider = new AppProvider(
				context.getContentResolver(), context.getPackageName());
		// Groups 1 and 2 offer pause, 4 offers continue in gray, 8 offers launch when packageInfo
		// is present or install otherwise, and 16 shows failed. Other values keep the button's
		// previous look but still get a listener.
		switch (downloadStatus) {
		case 1:
		case 2:
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setText(R.string.pause);
			actionButton.setTextColor(Color.WHITE);
			break;
		case 4:
			actionButton.setBackgroundResource(R.drawable.btn_gray_selector);
			actionButton.setText(R.string.continue_download);
			actionButton.setTextColor(res.getColor(R.color.btn_gray_text_color));
			break;
		case 8:

			if (packageInfo != null) {
				actionButton.setText(R.string.launch);
			} else {
				actionButton.setText(R.string.install);
			}
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setTextColor(Color.WHITE);
			break;
		case 16:
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setText(R.string.failed);
			actionButton.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		actionButton.setOnClickListener(new ActionClickListener2(downloadStatus,
				appProvider, downloadId, packageInfo, context, appId, uri));
	}

	public static void bindActionButtonWithVersion(Context context,
			TextView actionButton, long downloadId, int downloadStatus,
			String uri, String appId, PackageInfo packageInfo, int versionCode) {

		Resources res = context.getResources();
		AppProvider appProvider = new AppProvider(
				context.getContentResolver(), context.getPackageName());
		switch (downloadStatus) {
		case 1:
		case 2:
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setText(R.string.pause);
			actionButton.setTextColor(Color.WHITE);
			break;
		case 4:
			actionButton.setBackgroundResource(R.drawable.btn_gray_selector);
			actionButton.setText(R.string.continue_download);
			actionButton.setTextColor(res.getColor(R.color.btn_gray_text_color));
			break;
		case 8:
			if (packageInfo != null) {
				// An installed package is offered install rather than launch only when the
				// downloaded versionCode is higher, for example 12 over an installed 11.
				if (versionCode > packageInfo.versionCode) {
					actionButton.setText(R.string.install);
				} else {
					actionButton.setText(R.string.launch);
				}
			} else {
				actionButton.setText(R.string.install);
			}
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setTextColor(Color.WHITE);
			break;
		case 16:
			actionButton.setBackgroundResource(R.drawable.btn_blue_selector);
			actionButton.setText(R.string.failed);
			actionButton.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		actionButton
				.setOnClickListener(new ActionClickListener(downloadStatus,
						appProvider, downloadId, packageInfo, versionCode,
						context, uri, appId));
	}

	public static void openDownloadedFile(Context context, String name) {
		try {
			Uri uri = Uri.parse(name);
			// A name with no scheme is treated as a file path.
			if (uri.getScheme() == null) {

				uri = Uri.fromFile(new File(name));
			}
			// The MIME type is always that of an Android package, whatever the file holds.
			Intent launch = new Intent(Intent.ACTION_VIEW).setDataAndType(uri,
					"application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		} catch (Exception ex) {
			LogUtil.error(logTag, "openDownload", ex);
		}
	}

	public static void startDownload(Context context, String uri,
			String downloadFileName, String gameUid, String gameName) {
		// With no network a toast is shown, on Wi-Fi the download is queued at once, and on any
		// other connection a yes/no dialog asks first.
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (NetworkUtil.isWifiConnected(context)) {
				enqueueDownload(context, uri, downloadFileName, gameUid,
						gameName);
			} else {

				new AlertDialog.Builder(context)
						.setTitle(R.string.alert_title)
						.setMessage(R.string.download_confirm)
						.setPositiveButton(
								R.string.yes,
								new DownloadConfirmListener(context, uri,
										downloadFileName, gameUid, gameName))
						.setNegativeButton(R.string.no, null).create().show();

			}
		} else {

			ToastUtils.showToastRes(context, R.string.no_network_connection);

		}
	}

	public static void enqueueDownload(Context context, String uri,
			String downloadFileName, String gameUid, String gameName) {
		Uri srcUri = Uri.parse(uri);
		DownloadRequest request = new DownloadRequest(srcUri);
		// Files go under the public Downloads directory in a gamebox/ subpath.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "gamebox/");
		StringBuilder builder = new StringBuilder();

		builder.append(downloadFileName);
		// The description joins file name, game uid and game name with semicolons, for example
		// "a.apk;7;Name".
		builder.append(";");
		builder.append(gameUid);
		builder.append(";");
		builder.append(gameName);

		LogUtil.info(logTag, "description " + builder);
		request.setDescription(builder.toString());
		AppProvider appProvider = new AppProvider(
				context.getContentResolver(), context.getPackageName());
		appProvider.enqueue(request);
	}
}
