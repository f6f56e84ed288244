package com.renledex.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.util.CursorQueries;
import com.renledex.util.DownloadUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.NumberParser;
import com.renledex.util.PackageUtils;
import com.renledex.util.StringUtils;

import java.util.List;

/**
 * Rows come from a list that the owner fills; the primary cursor (downloads) and the secondary
 * cursor (app id to package and version) only decide what each row's download button shows.
 * Subclasses write getView.
 */
public abstract class CursorListAdapter<T> extends DualCursorAdapter {
    /**
     * Public because the row listeners in other packages read it.
     */
    public Context context;
    protected LayoutInflater inflater;
    protected DisplayImageOptions imageOptions;
    protected List<T> items;

    public CursorListAdapter(Context context, Cursor primary, Cursor secondary, int flags, List<T> items) {
        super(context, primary, secondary, flags);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageOptions = ImageOptionsHolder.getDefaultOptions();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void bindDownloadButton(TextView button, String url, String appId, String name, String pic,
                                   String downRecord) {
        bindDownloadButton(button, url, appId, name, pic, downRecord, false);
    }

    /**
     * A download of url in the primary cursor shows its state (pause, continue, retry, install or
     * launch); otherwise an installed game offers launch and any other game download. An empty url
     * disables the button. Every branch sets text, colours and listener, as rows are recycled.
     */
    public void bindDownloadButton(TextView button, String url, String appId, String name, String pic,
                                   String downRecord, boolean crack) {
        Resources res = context.getResources();
        if (StringUtils.isEmpty(url)) {
            button.setEnabled(false);
            button.setText(R.string.no_download);
            button.setBackgroundResource(R.drawable.btn_gray_selector);
            button.setTextColor(res.getColor(R.color.btn_gray_text_color));
            button.setOnClickListener(null);
            return;
        }
        button.setEnabled(true);
        StringBuffer versionCode = new StringBuffer();
        String packageName = CursorQueries.appendVersionCodeByAppId(secondaryValid, secondaryCursor, appId,
                versionCode);
        PackageInfo info = PackageUtils.getPackageInfo(context, packageName);
        if (primaryValid && CursorQueries.containsCursorUri(primaryCursor, url)) {
            // containsCursorUri leaves the cursor on the row of this url.
            Cursor c = primaryCursor;
            DownloadUtils.bindActionButtonWithVersion(context, button, c.getLong(c.getColumnIndexOrThrow("_id")),
                    DownloadUtils.mapDownloadStatus(c.getInt(c.getColumnIndexOrThrow("status"))),
                    c.getString(c.getColumnIndexOrThrow("_data")), packageName, info,
                    NumberParser.parseIntSafe(versionCode.toString()));
        } else if (info != null) {
            button.setText(R.string.launch);
            button.setBackgroundResource(R.drawable.btn_gray_selector);
            button.setTextColor(res.getColor(R.color.btn_gray_text_color));
            button.setOnClickListener(new DownloadButtonListener(context, url, appId, pic, name, downRecord, crack,
                    packageName));
        } else {
            button.setText(R.string.download);
            button.setBackgroundResource(R.drawable.btn_blue_selector);
            button.setTextColor(Color.WHITE);
            button.setOnClickListener(new DownloadButtonListener(context, url, appId, pic, name, downRecord, crack,
                    null));
        }
    }
}
