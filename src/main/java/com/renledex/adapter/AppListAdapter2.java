/*
 * Binds app entries into list rows, building on CursorListAdapter for the data and shared helpers.
 * getView reuses rows through an AppItemHolder tag, then fills name, type, size and update time
 * and loads the icon through the shared ImageLoader. It attaches a click listener that opens the
 * app's detail screen and hands the count view to bindDownloadButton together with the app's
 * download address.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppBeanM;
import com.renledex.widget.CursorListAdapter;

import java.util.List;

/**
 * Cursor-backed app list. items, imageOptions, inflater, context and bindDownloadButton come from
 * CursorListAdapter.
 */
public class AppListAdapter2 extends CursorListAdapter<AppBeanM> {

    public AppListAdapter2(Context context, Cursor cursor, Cursor mFlag, int columnIndex,
                           List<AppBeanM> defaultItems) {
        // Everything is passed to CursorListAdapter unchanged; the meaning of the two cursors, the
        // column index and the default list is set there.
        super(context, cursor, mFlag, columnIndex, defaultItems);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final AppItemHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_subject_app_item, null);
            holder = new AppItemHolder(this);

            holder.appRow = view.findViewById(R.id.app);
            holder.appPic = (ImageView) view.findViewById(R.id.app_pic);
            holder.appName = (TextView) view.findViewById(R.id.app_name);
            holder.appType = (TextView) view.findViewById(R.id.app_type);
            holder.appSize = (TextView) view.findViewById(R.id.app_size);
            holder.updateTime = (TextView) view.findViewById(R.id.app_update_time);
            holder.downloadCount = (TextView) view.findViewById(R.id.app_down);
            view.setTag(holder);

        } else {
            holder = (AppItemHolder) view.getTag();
            // A recycled row still shows the previous app's icon, so the default picture is put
            // back before the new image is requested.
            holder.appPic.setImageResource(R.drawable.app_pic_default);
        }

        // position must be within the items list kept by the superclass.
        final AppBeanM appItem = items.get(position);

        final String appId = appItem.getAppId();
        final String appName = appItem.getAppName();
        final String appPic = appItem.getAppPic();
        final String appType = appItem.getAppType();
        final String appSize = appItem.getAppSize();
        final String updateTime = appItem.getAppUpdateTime();
        final String downloadAddress = appItem.getAppUrl();
        final String downCount = appItem.getAppDownRecord();

        // A new listener is attached on every bind so a recycled row opens the app it now shows,
        // not the one it showed before.
        holder.appRow.setOnClickListener(new AppDetailClickListener(this, appId, appName));
        ImageLoader.getInstance().displayImage(appPic, holder.appPic, imageOptions);
        holder.appName.setText(appName);
        holder.appType.setText(appType);
        // Size and update time are each formatted into a string resource that takes one argument.
        holder.appSize.setText(context.getString(R.string.app_size_m, appSize));
        holder.updateTime.setText(context.getString(R.string.app_update_time_m, updateTime));

        // The download count view is bound by the superclass from the address, id, name, picture
        // and count of this app.
        bindDownloadButton(holder.downloadCount, downloadAddress, appId, appName, appPic, downCount);
        return view;
    }
}
