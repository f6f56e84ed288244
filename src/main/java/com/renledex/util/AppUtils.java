/*
 * Static helpers used across the app. They compute percentages, search user-installed packages,
 * check external storage and create files on it, and scan a Cursor for an _id or uri value. They
 * also launch another app, start the package installer and write to the clipboard. Both launch
 * helpers first send a login broadcast via PackageUtils, then store the user name and password on
 * RenledexApplication, start the package's launch intent and show FloatIconView over it.
 */
package com.renledex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.renledex.application.RenledexApplication;
import com.renledex.floatview.FloatIconView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具类
 * 
 */

public class AppUtils {

	public static String subjectIdKey = "subjectId";

	private static final String logTag = LogUtil.makeLogTag(AppUtils.class);

	// 取整百分之XX
	public static int calculatePercent(long total, long now) {
		// A total of -1 or 0 gives 0 instead of a negative percentage or a division by zero.
		if (total == -1 || total == 0) {
			return 0;
		}
		// Multiplies before dividing in long arithmetic, so 37 of 200 gives 3700 / 200 = 18 rather
		// than 0; the fraction is truncated.
		return (int) (now * 100 / total);
	}

	public static PackageInfo getPackageInfoByLabel(Context context,
			String appName) {
		// Only non-system packages are searched, so a system app with a matching label is never
		// returned; the first exact match wins and null means none.
		List<PackageInfo> packageInfos = getUserInstalledPackages(context);
		PackageManager pm = context.getPackageManager();
		for (PackageInfo packageInfo : packageInfos) {
			CharSequence labelObj = packageInfo.applicationInfo.loadLabel(pm);
			if (labelObj.equals(appName)) {
				return packageInfo;
			}
		}
		return null;
	}

	/**
	 * 创建外部存储文件
	 * 
	 * @param fileName
	 * @return 外部存储未挂载时返回null
	 */
	public static File getExternalFile(String fileName) {
		File file = null;
		if (isExternalStorageMounted()) {
			file = new File(Environment.getExternalStorageDirectory(), fileName);
			try {
				// createNewFile leaves an existing file as it is; after an IOException the File
				// object is still returned even though the file may not exist.
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 已安装用户包列表
	 * 
	 * @param ctx
	 * @return PackageInfo 列表
	 */
	public static List<PackageInfo> getUserInstalledPackages(Context ctx) {
		List<PackageInfo> setLst = new ArrayList<PackageInfo>();
		PackageManager pm = ctx.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		for (int i = 0; i < packageInfos.size(); i++) {
			PackageInfo p = packageInfos.get(i);
			// Masking with FLAG_SYSTEM gives 0 for user apps and the flag's value for system apps,
			// so only zero passes.
			int flag = p.applicationInfo.flags
					& android.content.pm.ApplicationInfo.FLAG_SYSTEM;
			if (flag <= 0)
				setLst.add(packageInfos.get(i));
		}
		return setLst;
	}

	/**
	 * 短提示
	 * 
	 * @param resID
	 * @param ctx
	 */
	public static void showToast(int resID, Context ctx) {
		Toast.makeText(ctx, resID, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 运行应用
	 * 
	 * @param ctx
	 * @param pkgInfo
	 * @param userName
	 * @param password
	 */
	public static void launchApp(Context ctx, PackageInfo pkgInfo,
			String userName, String password) {
		// Any failure, for example startActivity receiving a null launch intent, is printed and
		// swallowed, so the caller gets no signal.
		try {
			PackageUtils.sendLoginBroadcast(ctx, pkgInfo.packageName);
			PackageManager pm = ctx.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(pkgInfo.packageName);
			// The cast requires the application object to be a RenledexApplication.
			RenledexApplication app = (RenledexApplication) ctx.getApplicationContext();
			app.setUserName(userName);
			app.setUserPassword(password);
			ctx.startActivity(intent);
			FloatIconView.showOverGame(ctx, pkgInfo.packageName);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * 运行应用
	 * 
	 * @param ctx
	 * @param packageName
	 * @param password
	 * @param userName
	 */
	public static void launchAppByPackage(Context ctx, String packageName,
			String password, String userName) {
		// There is no try block here, unlike launchApp, so a missing launch intent or a failed
		// cast reaches the caller; the parameters take password before userName.
		PackageUtils.sendLoginBroadcast(ctx, packageName);
		PackageManager pm = ctx.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		RenledexApplication app = (RenledexApplication) ctx.getApplicationContext();
		app.setUserName(userName);
		app.setUserPassword(password);
		ctx.startActivity(intent);
		FloatIconView.showOverGame(ctx, packageName);
	}

	/**
	 * 外部存储状态
	 * 
	 * @return boolean
	 */
	public static boolean isExternalStorageMounted() {
		String extStoragetState = Environment.getExternalStorageState();
		if (extStoragetState.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断指定cursor中是否包含指定_id记录
	 * 
	 * @param cursor
	 * @param itemId
	 * @return
	 */
	public static boolean containsCursorId(Cursor cursor, long itemId) {
		try {
			boolean contains = false;
			if (cursor != null && !cursor.isClosed()) {
				// getColumnIndexOrThrow throws when there is no _id column, and the catch below
				// turns that into false.
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				// The scan moves the cursor, leaving it on the matching row or past the last row.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					long id = cursor.getLong(idColumn);
					if (id == itemId) {
						contains = true;
						break;
					}
				}
			}
			return contains;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 判断指定cursor中是否包含指定URI记录
	 * 
	 * @param cursor
	 * @param uriText
	 * @return
	 */
	public static boolean containsCursorUri(Cursor cursor, String uriText) {
		try {
			boolean contains = false;
			if (cursor != null && !cursor.isClosed()) {
				int uriIndex = cursor.getColumnIndexOrThrow("uri");
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					String uri = cursor.getString(uriIndex);
					// A row whose uri is null throws NullPointerException, which the catch reports
					// as false.
					if (uri.equals(uriText)) {
						contains = true;
						break;
					}
				}
			}
			return contains;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Concatenating with an empty string turns a null device id into the text "null".
		return "" + tm.getDeviceId();
	}

	/** 安装应用 */
	public static void installApk(Context context, String uriString) {
		try {
			Uri uri = Uri.parse(uriString);
			// A string with no scheme is taken as a filesystem path and wrapped as a file Uri.
			if (uri.getScheme() == null) { // local file
				uri = Uri.fromFile(new File(uriString));
			}

			Intent promptInstall = new Intent(Intent.ACTION_VIEW)
					.setDataAndType(uri, "application/vnd.android.package-archive")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(promptInstall);
		} catch (Exception e) {
			LogUtil.error("DownloadManager",
					"no activity for application/vnd.android.package-archive", e);
		}
	}

	public static void copyToClipboard(Context context, String txt) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(txt);
	}

}
