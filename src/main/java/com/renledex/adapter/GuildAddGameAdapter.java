/*
 * Lists candidate games, each row showing a picture and name, and lets the user pick games through
 * GameSelectClickListener. Picks go into selectedApps, which is the list handed in by the caller,
 * so the caller reads the result from its own list. Every bind resets the row to unselected.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildAddGameAdapter extends BaseAdapter {
    /**
     * Shared with the caller and changed by GameSelectClickListener, which caps it at 8 entries.
     */
    List<AppBean> selectedApps;
    /**
     * Package-visible for the listener's toasts.
     */
    Context context;
    private LayoutInflater inflater;
    private List<AppBean> apps;
    private DisplayImageOptions imageOptions;

    public GuildAddGameAdapter(Context context, List<AppBean> apps, List<AppBean> selectedApps) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
        this.selectedApps = selectedApps;
        this.imageOptions = ImageOptionsHolder.getDefaultOptions();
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
        GuildAddGameViewHolder holder;
        if (convertView == null) {
            // Null parent: the XML root's layout params are ignored.
            convertView = inflater.inflate(R.layout.adapter_guild_add_game, null);
            holder = new GuildAddGameViewHolder(this);
            holder.rootView = convertView.findViewById(R.id.rl_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (GuildAddGameViewHolder) convertView.getTag();
        }
        AppBean appBean = (AppBean) getItem(position);
        String url = appBean.getAppPic();
        String name = appBean.getAppName();
        ImageLoader.getInstance().displayImage(url, holder.icon, imageOptions);
        holder.name.setText(name);

        // 设置初始样式
        holder.rootView.setSelected(false);
        // Selection is cleared on every bind, whether or not appBean is already in selectedApps.
        holder.addIcon.setSelected(false);
        // Gets this row's views and bean so the toggle acts on this item; it is replaced on every
        // bind because recycled rows change item.
        holder.rootView.setOnClickListener(new GameSelectClickListener(this, holder.rootView, holder.addIcon, appBean));
        return convertView;
    }
}
