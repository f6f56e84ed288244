/*
 * Lists apps with an on/off switch for the floating window. Each row shows the app's label and
 * icon, looked up by package name, and the switch shows whether the app is in hiddenApps.
 * hiddenApps is read once from the "floating_close_settings" preference as JSON and shared with
 * FloatingSettingsToggleListener, which changes it and writes it back.
 */
package com.renledex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.PackageUtils;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatingSettingsAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<AppBean> apps;
    /**
     * Apps the user switched off. Membership is checked with List.contains, so it depends on
     * AppBean.equals.
     */
    List<AppBean> hiddenApps;

    public FloatingSettingsAdapter(Context context, List<AppBean> apps) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.apps = apps;
        hiddenApps = (List<AppBean>) GsonUtils.fromJson(
            PreferenceUtils.getStringPref(context, "floating_close_settings"),
            GsonUtils.appBeanListType);
        // When fromJson returns null, an empty list is used so that later contains, add and remove
        // calls have a list to work on.
        if (hiddenApps == null) {
            hiddenApps = new ArrayList<AppBean>();
        }
    }

    @Override
    public int getCount() {
        // A null app list reads as empty.
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps == null ? null : apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not stable per app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FloatingSettingsHolder holder = null;
        // A new row is inflated and its views cached in a holder only once; recycled rows reuse
        // the holder from the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_floating_settings_item, null);
            holder = new FloatingSettingsHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_app_pic);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_app_name);
            holder.switchView = (ImageView) convertView.findViewById(R.id.iv_switch);
            convertView.setTag(holder);
        } else {
            holder = (FloatingSettingsHolder) convertView.getTag();
        }

        final AppBean app = apps.get(position);
        String packageName = app.getAppPackageName();

        String name = PackageUtils.getAppLabel(context, packageName);
        holder.nameView.setText(name);

        // A null icon clears whatever icon the recycled row showed before.
        Drawable drawable = PackageUtils.getAppIcon(context, packageName);
        if (drawable != null) {
            holder.icon.setImageDrawable(drawable);
        } else {
            holder.icon.setImageDrawable(null);
        }

        // An app in hiddenApps gets the normal switch image and any other app the pressed image;
        // FloatingSettingsToggleListener uses the same pairing.
        if (hiddenApps.contains(app)) {
            holder.switchView.setImageResource(R.drawable.ui_xfk_btn_switch_normal);
        } else {
            holder.switchView.setImageResource(R.drawable.ui_xfk_btn_switch_pressed);
        }

        // The listener is replaced on every bind so it targets this row's app and holder.
        holder.switchView.setOnClickListener(new FloatingSettingsToggleListener(this, app, holder));
        return convertView;
    }
}
