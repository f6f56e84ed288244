/*
 * Expandable list adapter that groups beta app entries by month: monthKeys orders the groups, and
 * betaMap maps each key to that month's AppBetaBean children. Group rows show the key formatted by
 * DateUtils.formatMonthChinese. Child rows show the name, type, date and status, an in-test
 * marker, a search button, and a download button whose label and action follow the item's state.
 * That state comes from two cursors held by CursorExpandableListAdapter: downloadCursor holds
 * download records, and cursor maps app ids to package names. Button clicks go to
 * DownloadActionListener, DownloadStartListener or LaunchActionListener, which work through this
 * adapter's context and providerClient.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.AppBetaBean;
import com.renledex.providers.AppProvider;
import com.renledex.util.CursorQueries;
import com.renledex.util.DateUtils;
import com.renledex.util.DownloadUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;
import com.renledex.util.StringUtils;
import com.renledex.widget.CursorExpandableListAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BetaListAdapter extends CursorExpandableListAdapter {

	private static final String TAG = LogUtil.makeLogTag(BetaListAdapter.class);
	Context context;

	/**
	 * Column indexes into downloadCursor stay -1 until a row first needs them; getChildView looks
	 * them up then and reuses them for every later row.
	 */
	private int idColumn = -1;
	private int statusColumn = -1;
	private int localUriColumn = -1;
	private Resources resources;
	private Map<String, List<AppBetaBean>> betaMap;
	private List<String> monthKeys;
	/**
	 * DownloadActionListener uses this to pause, resume and restart downloads by id.
	 */
	AppProvider providerClient;

	public BetaListAdapter(Context context, Map<String, List<AppBetaBean>> betaMap,
			List<String> monthKeys, Cursor downloadCursor, Cursor cursor, int flags) {
		super(context, downloadCursor, cursor, flags);
		this.context = context;
		this.resources = context.getResources();
		this.betaMap = betaMap;
		this.monthKeys = monthKeys;
		providerClient = new AppProvider(context.getContentResolver(),
				context.getPackageName());
	}

	/**
	 * Parses a yyyy-MM-dd string, printing the stack trace and returning null when the text does
	 * not parse.
	 */
	private Date parseDate(String s) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = df.parse(s);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A child is found by month key first, then by its index within that month's list.
		return betaMap.get(monthKeys.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is the app id parsed as a long, so a non-numeric id throws
		// NumberFormatException.
		return Long.parseLong(betaMap.get(monthKeys.get(groupPosition)).get(childPosition).getAppId());
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MultiViewHolder holder;
		// A new child row is inflated once and its views are cached in a MultiViewHolder tag;
		// recycled rows reuse that holder.
		if (convertView == null) {
			holder = new MultiViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.olgame_beta_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iconImageView);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.getAccountButton);
			holder.shareButton = (Button) convertView
					.findViewById(R.id.downloadButton);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.appnameTextView);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.dateTextView);
			holder.bodyText = (TextView) convertView
					.findViewById(R.id.typeTextView);
			holder.countText = (TextView) convertView
					.findViewById(R.id.statusTextView);
			convertView.setTag(holder);
		} else {
			holder = (MultiViewHolder) convertView.getTag();
		}
		final AppBetaBean bean = betaMap.get(monthKeys.get(groupPosition)).get(childPosition);

		final String appId = bean.getAppId();
		final String appName = bean.getAppName();
		final String url = bean.getAppUrl();
		LogUtil.log("Test", "appUrl=" + url);
		String pic = bean.getAppPic();
		final String downRecord = bean.getAppDownRecord();

		// Any exception while filling the text or comparing dates is caught and ignored, so
		// binding still goes on to the download button below.
		try {
			// INVISIBLE, unlike GONE, keeps the button's space in the layout when isHave() is
			// false.
			if(bean.isHave()){
				holder.replyButton.setVisibility(View.VISIBLE);
			} else{
				holder.replyButton.setVisibility(View.INVISIBLE);
			}

			holder.titleText.setText(appName);
			holder.bodyText.setText(bean.getAppType());

			// The first child's update time for this month only gates the marker below, which
			// requires that parsed date to be non-null.
			String updateTime = betaMap.get(monthKeys.get(groupPosition)).get(0).getAppUpdateTime();

			Date date = null;
			if (!StringUtils.isEmpty(updateTime)) {
				date = parseDate(updateTime);
			}

			// Today is formatted to yyyy-MM-dd and parsed back, which drops the time of day, so
			// the comparison is by calendar day and an item updated earlier today compares equal,
			// not earlier.
			final Date date2 = parseDate(bean.getAppUpdateTime());

			Date currentTime = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String dateString = dateFormat.format(currentTime);
			Date date3 = parseDate(dateString);

			// Items updated before today get the "in test" marker.
			if (date != null && date2.getTime() < date3.getTime()) {
				holder.imageView.setImageResource(R.drawable.event_type_intest);
			}

			holder.timeText.setText(bean.getAppUpdateTime());
			holder.countText.setText(bean.getAppStatus());
		} catch (Exception e) {
		}

		// A null or empty URL disables the button and shows the gray no-download state.
		if (url == null || url.length() == 0) {

			holder.shareButton.setEnabled(false);

			holder.shareButton.setBackgroundResource(R.drawable.btn_gray_selector);
			holder.shareButton.setText(R.string.no_download);
			holder.shareButton
					.setTextColor(resources.getColor(R.color.btn_gray_text_color));

		} else {

			holder.shareButton.setEnabled(true);

			// The installed package for this app id is looked up in cursor, with cursorValid
			// passed along. The code then treats a non-null PackageInfo as installed.
			final String packageName = CursorQueries.getPackageNameByAppId(
					cursorValid, cursor, String.valueOf(appId));
			PackageInfo info = PackageUtils.getPackageInfo(context, packageName);

			// When containsCursorUri matches the URL, the id, status and local path are read from
			// downloadCursor's current row, so the match must leave the cursor on that row.
			if (CursorQueries.containsCursorUri(downloadCursor, url)) {
				if (idColumn == -1) {
					idColumn = downloadCursor.getColumnIndex(DownloadManager.COLUMN_ID);
					LogUtil.log(TAG, "mIdColumnId " + idColumn);
				}
				if (statusColumn == -1) {
					statusColumn = downloadCursor
							.getColumnIndex(DownloadManager.COLUMN_STATUS);
					LogUtil.log(TAG, "mStatusColumnId " + statusColumn);
				}
				if (localUriColumn == -1) {
					localUriColumn = downloadCursor
							.getColumnIndex("_data");
					LogUtil.log(TAG, "mLocalUriColumnId " + localUriColumn);
				}

				final long id = downloadCursor.getLong(idColumn);
				// The raw status is passed through DownloadUtils.mapDownloadStatus before the
				// switch compares it with the DownloadManager status constants.
				int status = DownloadUtils.mapDownloadStatus(downloadCursor
						.getInt(statusColumn));
				final String localUri = downloadCursor.getString(localUriColumn);

				LogUtil.log(TAG, "id " + id);
				LogUtil.log(TAG, "status " + status);
				LogUtil.log(TAG, "localUri " + localUri);

				// Running shows Pause, failed shows Failed, and paused shows Continue. Successful
				// shows Launch if the package is installed, or Install if not. Any other status
				// leaves the button's look unchanged.
				switch (status) {
				case DownloadManager.STATUS_RUNNING:
					holder.shareButton.setBackgroundResource(R.drawable.btn_blue_selector);
					holder.shareButton.setText(R.string.pause);
					holder.shareButton.setTextColor(Color.WHITE);
					break;

				case DownloadManager.STATUS_FAILED:
					holder.shareButton.setBackgroundResource(R.drawable.btn_blue_selector);
					holder.shareButton.setText(R.string.failed);
					holder.shareButton.setTextColor(Color.WHITE);
					break;

				case DownloadManager.STATUS_PAUSED:
					holder.shareButton.setBackgroundResource(R.drawable.btn_gray_selector);
					holder.shareButton.setText(R.string.continue_download);
					holder.shareButton.setTextColor(resources
							.getColor(R.color.btn_gray_text_color));
					break;

				case DownloadManager.STATUS_SUCCESSFUL:
					if (info != null) {
						holder.shareButton.setText(R.string.launch);
					} else {
						holder.shareButton.setText(R.string.install);
					}
					holder.shareButton.setBackgroundResource(R.drawable.btn_blue_selector);
					holder.shareButton.setTextColor(Color.WHITE);
					break;

				}
				// The listener gets the same status, so its action matches the label just set:
				// pause, resume, restart, launch or open the file.
				holder.shareButton.setOnClickListener(new DownloadActionListener(this,
						status, id, info, packageName, localUri));

			} else {
				// With no download record, an app that is not installed gets Download, which
				// starts the download and passes the download record on; an installed app gets
				// Launch.
				if (info == null) {
					holder.shareButton.setBackgroundResource(R.drawable.btn_blue_selector);
					holder.shareButton.setTextColor(Color.WHITE);
					holder.shareButton.setText(R.string.download);
					holder.shareButton
							.setOnClickListener(new DownloadStartListener(this, url, appId,
									pic, appName, downRecord));
				} else {
					holder.shareButton.setBackgroundResource(R.drawable.btn_gray_selector);
					holder.shareButton.setText(R.string.launch);
					holder.shareButton.setTextColor(resources
							.getColor(R.color.btn_gray_text_color));
					holder.shareButton
							.setOnClickListener(new LaunchActionListener(this,
									packageName));
				}
			}
		}

		// Set on every child whether the button is visible or not, and opens SearchActivity for
		// this bean.
		holder.replyButton.setOnClickListener(new BetaSearchListener(this, bean));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return betaMap.get(monthKeys.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return monthKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return monthKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		SingleTextHolder holder;
		if (convertView == null) {
			holder = new SingleTextHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.olgame_beta_month_item, null);
			holder.text = (TextView)convertView.findViewById(R.id.tv_month);
			convertView.setTag(holder);
		}else{
			holder = (SingleTextHolder)convertView.getTag();
		}

		final String key =(String) getGroup(groupPosition);

		// The group label is the month key after DateUtils.formatMonthChinese formats it.
		holder.text.setText(DateUtils.formatMonthChinese(key));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not declared stable, because group ids are positions and child ids come from the
		// data.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
