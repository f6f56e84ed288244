/*
 * Lists installed games and lets the user update, open details, launch or uninstall each one. Rows
 * come from the List<GamePI2>, not from the cursor. The inherited cursor only supplies download
 * records, matched by app url, which set the state of the update button. selectedAppId,
 * expandedPanel and expandedArrow are shared with ExpandToggleListener and the detail, launch and
 * uninstall listeners, so that at most one row's action panel is open and it stays open across
 * rebinds.
 */
package com.renledex.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.GamePI2;
import com.renledex.util.CursorQueries;
import com.renledex.util.DownloadUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.NumberParser;
import com.renledex.widget.SingleCursorAdapter;

import java.util.List;

public class InstalledAppAdapter extends SingleCursorAdapter {
	Context context;
	private LayoutInflater inflater;
	private PackageManager packageManager;
	private DisplayImageOptions imageOptions;
	/**
	 * The panel and arrow of the row that is currently open, used to close it when another row
	 * opens.
	 */
	View expandedPanel;
	ImageView expandedArrow;
	/**
	 * App id of the open row, or null when none is open; getView compares each row's id against
	 * it.
	 */
	String selectedAppId;
	/**
	 * 每个位置对应的包信息
	 */
	private List<GamePI2> apps;

	public InstalledAppAdapter(Context context, List<GamePI2> apps,
			Cursor cursor, int flags) {
		super(context, cursor, flags);
		this.context = context;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();

		imageOptions = ImageOptionsHolder.getDefaultOptions();

		this.apps = apps;
	}

	/**
	 * -1 means the column has not been looked up yet; initColumnIndexes fills these on first use
	 * and keeps them for later binds.
	 */
	private int idColumn = -1;
	private int statusColumn = -1;
	private int dataColumn = -1;

	/**
	 * getColumnIndex returns -1 for a missing column, so a missing column is looked up again on
	 * the next call.
	 */
	private void initColumnIndexes(Cursor cursor) {
		if (idColumn == -1) {
			idColumn = cursor.getColumnIndex("_id");
		}
		if (statusColumn == -1) {
			statusColumn = cursor.getColumnIndex("status");
		}
		if (dataColumn == -1) {
			dataColumn = cursor.getColumnIndex("_data");
		}
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps == null ? null : apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InstalledAppHolder holder = null;

		if (convertView == null) {
			// 没有可复用的view
			convertView = inflater.inflate(R.layout.installed_itemm, null);

			holder = new InstalledAppHolder(this);
			holder.root = convertView.findViewById(R.id.app);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_pic);
			holder.name = (TextView) convertView.findViewById(R.id.app_name);
			holder.version = (TextView) convertView
					.findViewById(R.id.app_version);
			holder.size = (TextView) convertView.findViewById(R.id.app_size);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			holder.operateArea = convertView.findViewById(R.id.app_operate);
			holder.downloadButton = (TextView) convertView
					.findViewById(R.id.app_down);
			// 启动区域
			holder.popupPanel = convertView.findViewById(R.id.app_popup);

			holder.detailButton = (TextView) convertView
					.findViewById(R.id.app_detail);
			holder.uninstallButton = (TextView) convertView
					.findViewById(R.id.app_uninstall);
			holder.launchButton = (TextView) convertView
					.findViewById(R.id.app_launch);

			convertView.setTag(holder);
		} else {
			holder = (InstalledAppHolder) convertView.getTag();
		}

		// 操作item
		final GamePI2 game = (GamePI2) getItem(position);
		// All row data comes from the GamePI2 at this position, never from the cursor.
		final String appId = game.getAppId();
		final String appPic = game.getAppPic();
		final String appUrl = game.getAppUrl();
		final String appSize = game.getAppSize();
		// The server version code arrives as a string and is parsed so it can be compared with the
		// installed versionCode.
		final int appVersionCode = NumberParser.parseIntSafe(game
				.getAppVersionCode());
		final String appVersionName = game.getAppVersionName();
		final PackageInfo packageInfo = game.getPackageInfo();
		// The label comes from the installed package, not from the server record, and is reused
		// for the download and detail listeners.
		final String appLabel = packageInfo.applicationInfo.loadLabel(
				packageManager).toString();

		ImageLoader.getInstance().displayImage(appPic, holder.icon,
				imageOptions);

		holder.name.setText(appLabel);
		// A newer server build shows the update area. For example, server code 12 against
		// installed 10 shows "版本:<installed name>-><new name>" and the new size. An equal or lower
		// code hides both and shows only the installed version name.
		if (appVersionCode > packageInfo.versionCode) {
			holder.operateArea.setVisibility(View.VISIBLE);
			holder.version.setText("版本:" + packageInfo.versionName + "->"
					+ appVersionName);
			holder.size.setVisibility(View.VISIBLE);
			holder.size.setText("新版大小:" + appSize);
		} else {
			holder.operateArea.setVisibility(View.GONE);
			holder.version.setText("版本:" + packageInfo.versionName);
			holder.size.setVisibility(View.GONE);
		}
		// The cursor drives the button only when a download exists for this url. The reads below
		// use whatever row the cursor is on once containsCursorUri returns.
		if (CursorQueries.containsCursorUri(cursor, appUrl)) {// 下载过则显示状态
			initColumnIndexes(cursor);

			final long id = cursor.getLong(idColumn);
			// The raw status column is converted by DownloadUtils.mapDownloadStatus, then passed
			// to bindActionButton with the row id and the _data value.
			final int status = DownloadUtils.mapDownloadStatus(cursor
					.getInt(statusColumn));
			final String localUri = cursor.getString(dataColumn);

			DownloadUtils.bindActionButton(context, holder.downloadButton, id,
					status, localUri, null, null);
		} else { // 未下载过，显示可更新
			// Without a download record the button is reset to the blue update style on every
			// bind, because a recycled view may still carry another row's download state.
			holder.downloadButton.setText(R.string.update);
			holder.downloadButton.setBackgroundResource(R.drawable.btn_blue_selector);
			holder.downloadButton.setTextColor(Color.WHITE);
			OnClickListener downloadListener = new AppDownloadListener(this, appUrl, appId, 
	                appPic, appLabel);
			holder.downloadButton.setOnClickListener(downloadListener);
		}

		// Reopening the panel here keeps the selected row expanded after scrolling recycles views.
		// The adapter's panel and arrow references move to this holder because the earlier ones
		// may now belong to a different row.
		if (appId.equals(selectedAppId)) {
			holder.popupPanel.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.arrow_up);
			expandedPanel = holder.popupPanel;
			expandedArrow = holder.arrow;
		} else {
			holder.popupPanel.setVisibility(View.GONE);
			holder.arrow.setImageResource(R.drawable.arrow_down);
		}

		// 点击整行展开或收起操作面板
		OnClickListener l = new ExpandToggleListener(this, holder, appId);
		// Listeners are rebuilt on every bind so that each one captures this row's holder, app id
		// and PackageInfo.
		holder.root.setOnClickListener(l);

		// 3个事件监听器
		OnClickListener detailListener = new AppDetailListener(this, appId, appLabel, holder);
		holder.detailButton.setOnClickListener(detailListener);

		OnClickListener uninstallListener = new AppUninstallListener(this, packageInfo,
	                holder);
		holder.uninstallButton.setOnClickListener(uninstallListener);

		OnClickListener launchListener = new AppLaunchListener(this, packageInfo, holder);
		holder.launchButton.setOnClickListener(launchListener);

		return convertView;
	}

}
