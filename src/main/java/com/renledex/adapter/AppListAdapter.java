/*
 * Lists Appl entries in app_latest_item rows and gives each row's status view a text and a click
 * action. With openType 6 every row offers subscribe. Otherwise, for apps with a download URL, the
 * state comes from a DownloadManager cursor when it holds a record for that URL, or else from the
 * installed-app list held by the application object. Depending on that state the row shows pause,
 * continue, install, launch, failed or download. The click listeners are separate package-private
 * classes that read this adapter's context, downloadController and installedApps fields directly.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Appl;
import com.renledex.providers.AppProvider;
import com.renledex.util.AppUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private static final Boolean debug = RenledexApplication.DEBUG;

	private LayoutInflater inflater = null;

	private List<Appl> apps;

	/**
	 * Package-visible so the click listeners can start activities, downloads and installs with it.
	 */
	Context context;

	private Drawable defaultDrawable;

	private DisplayImageOptions options;
	private String timeLabel;
	private String sizeLabel;

	/**
	 * Selects the row mode; only the value 6 is treated specially, switching every row to the
	 * subscribe action.
	 */
	private int openType;

	/**
	 * DownloadManager query result shared by all rows. getView reads the id, status and local URI
	 * columns from wherever the cursor stands after AppUtils.containsCursorUri reports a match for
	 * the row's URL.
	 */
	private Cursor cursor;

	/**
	 * Built in the constructor from the content resolver and package name.
	 * DownloadStatusClickListener uses it to pause, resume and restart downloads by id.
	 */
	AppProvider downloadController;

	/**
	 * Installed apps as reported by the application object. Lookups use indexOf with a new
	 * Appl(appId), so they rely on Appl equality. The index found is handed to listeners that read
	 * this list again at click time.
	 */
	List<Appl> installedApps = new ArrayList<Appl>();

	private RenledexApplication app;

	public AppListAdapter(Context context, List<Appl> apps, boolean isUpdated,
			Cursor cursor, AppProvider downloadController, int openType) {
		this.context = context;
		this.openType = openType;
		app = (RenledexApplication) context.getApplicationContext();
		// Must run after app is assigned on the line above, because reloadInstalledApps reads from
		// it.
		reloadInstalledApps();

		AppProvider temp = new AppProvider(context.getContentResolver(),
				context.getPackageName());

		this.apps = apps;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// loading default pic drawable
		Resources resources = context.getResources();
		defaultDrawable = resources.getDrawable(R.drawable.app_pic_default);
		sizeLabel = context.getString(R.string.app_size);
		// isUpdated only selects the label prefixed to each row's time text: update time or upload
		// time.
		if (isUpdated) {
			timeLabel = context.getString(R.string.app_time_update);
		} else {
			timeLabel = context.getString(R.string.app_time_upload);
		}
		this.cursor = cursor;
		this.downloadController = temp;

		loadOptions();
	}

	private void loadOptions() {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.app_pic_default)
				.showImageForEmptyUri(R.drawable.app_pic_default)
				.showImageOnFail(R.drawable.app_pic_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

	/**
	 * Replaces installedApps with the application's current list; rows bound afterwards will show
	 * launch for apps that now appear in it.
	 */
	public void reloadInstalledApps() {
		installedApps = app.getAppls();
		if (debug) {
			LogUtil.log("AppAdapter", "installedAppList " + installedApps);
		}
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (debug) {
			LogUtil.log("AppAdapter", "position " + position);
		}
		SubjectItemHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_latest_item, null);
			holder = new SubjectItemHolder(this);
			holder.rootView = convertView.findViewById(R.id.app_rl);

			holder.picView = (ImageView) convertView.findViewById(R.id.app_pic);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.app_type);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.countView = (TextView) convertView
					.findViewById(R.id.app_update_time);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.app_status);
			convertView.setTag(holder);
		} else {
			holder = (SubjectItemHolder) convertView.getTag();
			// Resets a recycled row's icon so the previous app's image does not show while the new
			// one loads.
			holder.picView.setImageDrawable(defaultDrawable);
		}

		Appl appl = apps.get(position);

		final int appId = appl.getAppId();
		final String name = appl.getAppName();
		final String url = appl.getAppUrl();
		final String path = appl.getAppPic();
		final String downloadRecord = appl.getAppDownRecord();

		holder.labelView.setText(name);
		holder.valueView.setText(appl.getAppType());
		holder.extraView.setText(new StringBuilder(sizeLabel).append(
				appl.getAppSize()).toString());
		holder.countView.setText(new StringBuilder(timeLabel).append(
				appl.getAppUpdateTime()).toString());

		// Subscribe mode: every row offers open_push regardless of its URL or download state.
		if (openType == 6) {
			holder.statusView.setText(R.string.open_push);
			holder.statusView.setOnClickListener(new SubscribeClickListener(this, appId, appl));
		} else {
			// An empty URL disables the status view and shows noDownload. url must be non-null,
			// since length() is called on it.
			if (url.length() != 0) {
				holder.statusView.setEnabled(true);
				// A download record exists for this URL. The button text follows the
				// DownloadManager status, and the click handler captures the status, download id,
				// installed index and local URI.
				if (AppUtils.containsCursorUri(cursor, url)) {
					int idColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
					int statusColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
					int localUriColumnId = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);

					final long downloadId = cursor.getLong(idColumnId);
					final int status = cursor.getInt(statusColumnId);
					final String urlLocal = cursor.getString(localUriColumnId);

					// Evaluates to -1 when the app is not installed. For a successful download
					// this is what chooses launch over install.
					int index = installedApps.indexOf(new Appl(appId));
					if (debug) {
						LogUtil.log("AppAdapter", "status " + status);
					}

					// 在downloadmanager中有下载记录
					switch (status) {
					// 正在运行
					case DownloadManager.STATUS_RUNNING:
					// A pending download is shown like a running one, with the pause text.
					case DownloadManager.STATUS_PENDING:
						holder.statusView.setText(R.string.pause);
						break;
					// 下载暂停
					case DownloadManager.STATUS_PAUSED:
						holder.statusView.setText(R.string.continue_download);
						break;
					// 下载成功
					case DownloadManager.STATUS_SUCCESSFUL:
						if (index != -1) {
							holder.statusView.setText(R.string.launch);
						} else {
							holder.statusView.setText(R.string.install);
						}
						break;
					// 下载失败
					case DownloadManager.STATUS_FAILED:
						holder.statusView.setText(R.string.failed);
						break;
					default:
						break;
					}

					holder.statusView.setOnClickListener(new DownloadStatusClickListener(this,
							status, downloadId, index, name, appId, urlLocal));
				} else {
					// No download record: an installed app gets launch, and anything else gets
					// download.
					int index = installedApps.indexOf(new Appl(appId));
					if (debug) {
						LogUtil.log("AppAdapter", "index " + index);
					}
					if (index != -1) {
						Appl installApp = installedApps.get(index);
						holder.statusView.setText(R.string.launch);

						holder.statusView.setOnClickListener(new LaunchClickListener(this,
								installApp, name, appId));
					} else {
						// 当前下载列表中没有该项目下载信息，提示开始下载
						holder.statusView.setText(R.string.download);

						holder.statusView.setOnClickListener(new DownloadClickListener(this,
								url, appId, path, name, downloadRecord));
					}
				}
			} else {
				holder.statusView.setEnabled(false);
				holder.statusView.setText(R.string.noDownload);

			}
		}
		// try to load the resoure from network
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path, holder.picView, options);

		return convertView;
	}

}
