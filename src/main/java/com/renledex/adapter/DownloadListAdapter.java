/*
 * Binds download rows from a cursor. Each row's description is split into app id, picture and
 * name, progress and sizes come from the byte columns, and the action button is set from the
 * status, the file path and the package found through the secondary cursor. The adapter also
 * tracks the single expanded row in expandedId, expandedView and expandedArrow.
 * DownloadToggleListener, OpenDownloadDetailListener and DeleteDownloadListener read and reset
 * these fields when the user opens, closes or acts on a row's popup.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.util.CursorQueries;
import com.renledex.util.DownloadUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;
import com.renledex.util.NumberParser;
import com.renledex.util.PackageUtils;
import com.renledex.widget.DoubleCursorAdapter;

/**
 * Shows one download per row from the primary cursor. secondaryValid and secondaryCursor are passed
 * together to CursorQueries to find each row's package name and version code.
 */
public class DownloadListAdapter extends DoubleCursorAdapter {

    private static final String TAG = LogUtil.makeLogTag(DownloadListAdapter.class);
    private DisplayImageOptions imageOptions;
    private Context context;
    private LayoutInflater inflater;

    /**
     * An index of -1 means it has not been looked up yet. initColumnIndexes fills these on the
     * first bind, and later rows reuse them.
     */
    private int idIndex = -1;
    private int statusIndex = -1;
    private int currentBytesIndex = -1;
    private int totalBytesIndex = -1;
    private int descriptionIndex = -1;
    private int dataIndex = -1;

    /**
     * Id of the download whose popup is open, or -1 when none is. expandedView and expandedArrow
     * hold that row's popup and arrow so that another row's toggle can collapse it.
     */
    long expandedId = -1;
    View expandedView;
    ImageView expandedArrow;

    public DownloadListAdapter(Context context, Cursor c, Cursor c2, int flags) {
        super(context, c, c2, flags);
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptionsHolder.getDefaultOptions();
    }

    /**
     * getColumnIndex returns -1 for a missing column, so such a column is looked up again on every
     * call instead of being cached.
     */
    private void initColumnIndexes(Cursor cursor) {
        if (idIndex == -1) {
            idIndex = cursor.getColumnIndex("_id");
        }
        if (statusIndex == -1) {
            statusIndex = cursor.getColumnIndex("status");
        }
        if (totalBytesIndex == -1) {
            totalBytesIndex = cursor
                    .getColumnIndex("total_bytes");
        }

        if (currentBytesIndex == -1) {
            currentBytesIndex = cursor
                    .getColumnIndex("current_bytes");
        }

        if (descriptionIndex == -1) {
            descriptionIndex = cursor
                    .getColumnIndex("description");
        }

        if (dataIndex == -1) {
            dataIndex = cursor.getColumnIndex("_data");
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        initColumnIndexes(cursor);

        long downloadId = cursor.getLong(idIndex);
        // The raw status is mapped through DownloadUtils before it reaches
        // bindActionButtonWithVersion.
        int status = DownloadUtils.mapDownloadStatus(cursor.getInt(statusIndex));
        long currentBytes = cursor.getLong(currentBytesIndex);
        long totalBytes = cursor.getLong(totalBytesIndex);
        String description = cursor.getString(descriptionIndex);
        String data = cursor.getString(dataIndex);

        LogUtil.log(TAG, "description " + description);
        // description holds "appId;picture;name"
        String[] descriptionParts = description.split(";", 3);
        // The split stops at three parts, so a name may contain ';'; "1;p.png;a;b" gives the name
        // "a;b". A description with fewer parts is not bound, and a recycled view keeps its
        // previous content.
        if (descriptionParts.length == 3) {
            String appId = descriptionParts[0];
            String pic = descriptionParts[1];
            String name = descriptionParts[2];

            View root = view.findViewById(R.id.app);
            ImageView image = (ImageView) view.findViewById(R.id.app_pic);
            TextView title = (TextView) view.findViewById(R.id.app_name);
            ProgressBar progressView = (ProgressBar) view.findViewById(R.id.app_progress);
            TextView sizeView = (TextView) view.findViewById(R.id.app_size);
            ImageView arrowView = (ImageView) view.findViewById(R.id.arrow);
            TextView actionView = (TextView) view.findViewById(R.id.app_down);
            View popupView = view.findViewById(R.id.app_popup);
            TextView detailView = (TextView) view.findViewById(R.id.app_detail);
            TextView deleteView = (TextView) view.findViewById(R.id.app_delete);

            ImageLoader.getInstance().displayImage(pic, image, imageOptions);
            title.setText(name);
            progressView.setProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));

            String sizeContent = DownloadUtils.formatFileSize(context, currentBytes) + "/"
                    + DownloadUtils.formatFileSize(context, totalBytes);
            sizeView.setText(sizeContent);

            // versionCode is read back after the call, so appendVersionCodeByAppId writes the
            // version code into it while returning the package name. The text is then parsed with
            // NumberParser.parseIntSafe.
            StringBuffer versionCode = new StringBuffer();
            String packageName = CursorQueries.appendVersionCodeByAppId(secondaryValid, secondaryCursor, appId, versionCode);
            // The button is set from the mapped status, the downloaded file path, the package
            // name, the installed package info looked up through PackageUtils, and the version
            // code from the secondary cursor.
            DownloadUtils.bindActionButtonWithVersion(context, actionView, downloadId, status,
                    data, packageName, PackageUtils.getPackageInfo(this.context, packageName),
                    NumberParser.parseIntSafe(versionCode.toString()));

            // Views are recycled, so the expanded state is restored from expandedId on every bind.
            // When this row is the expanded one, its current popup and arrow become expandedView
            // and expandedArrow; any other row is explicitly collapsed.
            if (downloadId == expandedId) {
                popupView.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.arrow_up);
                expandedView = popupView;
                expandedArrow = arrowView;
            } else {
                popupView.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.arrow_down);
            }

            // New listeners are attached on each bind so they capture this row's download id, app
            // id, name and views, not those of the row the view showed before.
            root.setOnClickListener(new DownloadToggleListener(this, popupView, arrowView, downloadId));
            detailView.setOnClickListener(new OpenDownloadDetailListener(this, context, appId, name, popupView, arrowView));
            deleteView.setOnClickListener(new DeleteDownloadListener(
                    this, context, cursor, downloadId, popupView, arrowView));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent; bindView fills in all the content.
        return inflater.inflate(R.layout.download_list_item, null);
    }
}
