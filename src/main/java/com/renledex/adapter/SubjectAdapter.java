/*
 * Binds Appl entries to subject list rows in the same way as AppAdapter. It differs in its layout,
 * in showing the raw type and an update time that may be empty, and in drawing finished and failed
 * downloads with gray styling. getView picks a state from the download cursor or the installed
 * list, labels the button and attaches a SubjectStatusClickListener, SubjectLaunchClickListener or
 * SubjectDownloadClickListener. These listeners read context, installedList and downloadProvider
 * back from this adapter when tapped.
 */
package com.renledex.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.Appl;
import com.renledex.providers.AppProvider;
import com.renledex.util.AppUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private final static Boolean DEBUG = RenledexApplication.DEBUG;

    private DisplayImageOptions displayOptions;

    /**
     * Positions flagged true skip the image loader and show the drawable stored at the same
     * position in drawableCache; positions never set read as false.
     */
    private SparseBooleanArray loadedFlags = new SparseBooleanArray();

    /**
     * Drawables keyed by list position, consulted only for positions flagged in loadedFlags, so
     * both must be updated together.
     */
    private SparseArray<Drawable> drawableCache = new SparseArray<Drawable>();

    /**
     * Backing data indexed directly by getCount, getItem and getView; after changing it the
     * adapter must be notified before rows are bound again.
     */
    private List<Appl> apps;

    private LayoutInflater inflater;

    private Drawable defaultPic;

    private String sizeLabel;

    /**
     * Prefix for the time text; shown alone when an item has no update time.
     */
    private String timeLabel;

    /**
     * Download rows from the caller; its id, status and local URI columns must exist, or
     * getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private Cursor downloadCursor;

    /**
     * Package-visible so SubjectStatusClickListener can resume, pause or restart downloads through
     * it.
     */
    AppProvider downloadProvider;

    private RenledexApplication app;

    Context context;

    /**
     * Installed apps taken from the application object; refreshInstalledApps replaces the
     * reference, and SubjectStatusClickListener indexes into it with a position found at bind
     * time.
     */
    List<Appl> installedList = new ArrayList<Appl>();

    private ListView listView;

    /**
     * isUpdate only chooses between the app_time_update and app_time_upload labels.
     */
    public SubjectAdapter(Context context, List<Appl> apps, ListView listView, boolean isUpdate, Cursor downloadCursor, AppProvider downloadProvider) {
        super();

        this.context = context;

        // The application object must be a RenledexApplication, or this cast throws
        // ClassCastException.
        this.app = (RenledexApplication) context.getApplicationContext();

        // Needs app already assigned, since refreshInstalledApps reads it, and runs before any row
        // is bound so status checks see installed apps.
        refreshInstalledApps();

        // This provider, built from the context's content resolver and package name, is the one
        // assigned to downloadProvider below.
        AppProvider appProvider = new AppProvider(context.getContentResolver(), context.getPackageName());

        this.listView = listView;
        this.apps = apps;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultPic = context.getResources().getDrawable(R.drawable.app_pic_default);
        this.sizeLabel = context.getString(R.string.app_size);
        if (isUpdate) {
            this.timeLabel = context.getString(R.string.app_time_update);
        } else {
            this.timeLabel = context.getString(R.string.app_time_upload);
        }
        this.downloadCursor = downloadCursor;
        this.downloadProvider = appProvider;

        buildImageOptions();
    }

    /**
     * Loading, empty-URI and failed images all show app_pic_default, and fetched images are cached
     * in memory and on disk by the loader.
     */
    private void buildImageOptions() {
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.app_pic_default).showImageForEmptyUri(R.drawable.app_pic_default).showImageOnFail(R.drawable.app_pic_default).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Debug output here and in getView uses the AppAdapter log tag. Rows already on screen keep
     * their label until getView runs for them again.
     */
    public void refreshInstalledApps() {
        this.installedList = this.app.getAppls();

        if (DEBUG) {
            LogUtil.log("AppAdapter", "installedAppList " + installedList);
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
        // The position doubles as the id, so ids shift when the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (DEBUG) {
            LogUtil.log("AppAdapter", "position " + position);
        }

        SubjectViewHolder subjectViewHolder;
        // A new row is inflated without a parent, and its child views are looked up once and kept
        // in the holder set as the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_subject_item, null);

            subjectViewHolder = new SubjectViewHolder(this);

            subjectViewHolder.appLayout = convertView.findViewById(R.id.app_rl);
            subjectViewHolder.picture = (ImageView) convertView.findViewById(R.id.app_pic);
            subjectViewHolder.name = (TextView) convertView.findViewById(R.id.app_name);
            subjectViewHolder.type = (TextView) convertView.findViewById(R.id.app_type);
            subjectViewHolder.size = (TextView) convertView.findViewById(R.id.app_size);
            subjectViewHolder.updateTime = (TextView) convertView.findViewById(R.id.app_update_time);
            subjectViewHolder.status = (TextView) convertView.findViewById(R.id.app_status);

            convertView.setTag(subjectViewHolder);
        } else {
            subjectViewHolder = (SubjectViewHolder) convertView.getTag();
            // Clears the previous app's icon from a recycled row so it does not show while this
            // app's icon loads.
            subjectViewHolder.picture.setImageDrawable(defaultPic);
        }

        Appl appl = apps.get(position);
        int appId = appl.getAppId();
        String appName = appl.getAppName();
        String appUrl = appl.getAppUrl();
        String appPic = appl.getAppPic();
        String appDownRecord = appl.getAppDownRecord();

        subjectViewHolder.name.setText(appName);
        // The type is shown as stored, without a format resource.
        subjectViewHolder.type.setText(appl.getAppType());
        subjectViewHolder.size.setText(sizeLabel + appl.getAppSize());

        // An empty update time shows only the label, so the label is never followed by an empty
        // value.
        if (StringUtils.isEmpty(appl.getAppUpdateTime())) {
            subjectViewHolder.updateTime.setText(timeLabel);
        } else {
            subjectViewHolder.updateTime.setText(timeLabel + appl.getAppUpdateTime());
        }

        if (!StringUtils.isEmpty(appUrl)) {
            // Re-enabled on every bind because a recycled row may have been disabled by the no-URL
            // branch.
            subjectViewHolder.status.setEnabled(true);

            // When the download cursor holds this URL, the download status decides the label;
            // otherwise installation does.
            if (AppUtils.containsCursorUri(downloadCursor, appUrl)) {
                // Values come from the cursor's current position, so they describe this app only
                // when that position is this app's row.
                int idColumn = this.downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
                int statusColumn = this.downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                int localColumn = this.downloadCursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
                long downloadId = this.downloadCursor.getLong(idColumn);
                int status = this.downloadCursor.getInt(statusColumn);
                String localUri = this.downloadCursor.getString(localColumn);

                Appl fakeAppl = new Appl(appId);
                // Found through List.indexOf and therefore Appl.equals, using a probe with only
                // the id set; -1 means no installed entry matched.
                int index = this.installedList.indexOf(fakeAppl);
                if (DEBUG) {
                    LogUtil.log("AppAdapter", "status " + status);
                }

                // A pending download is labelled like a running one, but its click does nothing.
                switch (status) {
                    // A finished download is styled gray first, then labelled launch if installed
                    // and install otherwise.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
                        subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));

                        if (index != -1) {
                            subjectViewHolder.status.setText(R.string.launch);
                        } else {
                            subjectViewHolder.status.setText(R.string.install);
                        }

                        break;
                    case DownloadManager.STATUS_PAUSED:
                        subjectViewHolder.status.setText(R.string.continue_download);
                        subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
                        subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));
                        break;
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        subjectViewHolder.status.setText(R.string.pause);
                        subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
                        subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));
                        break;
                    // Unlike AppAdapter, a failed download is drawn with gray styling; the
                    // listener still restarts it on click.
                    case DownloadManager.STATUS_FAILED:
                        subjectViewHolder.status.setText(R.string.failed);
                        subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
                        subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));
                        break;
                    // Other statuses keep the label and styling from the row's previous binding.
                    default:
                        break;
                }

                // Status, download id, installed index and local URI are captured now, so a tap
                // acts on this snapshot until the row is rebound.
                subjectViewHolder.status.setOnClickListener(new SubjectStatusClickListener(this, status, downloadId, index, appName, appId, localUri));

            } else {
                Appl fakeAppl = new Appl(appId);
                int index = this.installedList.indexOf(fakeAppl);
                if (DEBUG) {
                    LogUtil.log("AppAdapter", "index " + index);
                }
                // Installed with no tracked download shows a gray launch button for the installed
                // package.
                if (index != -1) {
                    subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
                    subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));

                    Appl installedAppl = this.installedList.get(index);

                    subjectViewHolder.status.setText(R.string.launch);
                    subjectViewHolder.status.setOnClickListener(new SubjectLaunchClickListener(this, installedAppl, appName, appId));
                } else {
                    // Neither tracked nor installed shows a blue download button that starts the
                    // download and calls the download-record URL.
                    subjectViewHolder.status.setBackgroundResource(R.drawable.btn_blue_selector);
                    subjectViewHolder.status.setTextColor(Color.WHITE);

                    subjectViewHolder.status.setText(R.string.download);
                    subjectViewHolder.status.setOnClickListener(new SubjectDownloadClickListener(this, appUrl, appId, appPic, appName, appDownRecord));
                }
            }

        } else {
            // Disabled so taps do not reach a listener left from the row's previous binding.
            subjectViewHolder.status.setEnabled(false);
            subjectViewHolder.status.setText(R.string.noDownload);
            subjectViewHolder.status.setBackgroundResource(R.drawable.btn_gray_selector);
            subjectViewHolder.status.setTextColor(context.getResources().getColor(R.color.btn_gray_text_color));
        }

        // Unflagged positions request appPic from the shared ImageLoader with the placeholder
        // options. Flagged ones show the drawable from drawableCache, which is null if nothing was
        // stored.
        if (!loadedFlags.get(position)) {
            subjectViewHolder.picture.setTag(position);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(appPic, subjectViewHolder.picture, displayOptions);
        } else {
            subjectViewHolder.picture.setImageDrawable(drawableCache.get(position));
        }

        return convertView;
    }
}
