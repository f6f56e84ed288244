/*
 * Shows a guild's chosen games as a grid of at most eight cells, with a trailing add cell while
 * fewer than eight are chosen. A game cell shows a picture, a name and a delete icon wired to
 * RemoveGameClickListener. The add cell shows an add icon that calls back into the
 * GuildCreateActivity. The list passed in is edited in place by removals.
 */
package com.renledex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.activity.GuildCreateActivity;
import com.renledex.bean.AppBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildEditGameAdapter extends BaseAdapter {
    /**
     * Package-visible so RemoveGameClickListener can remove entries; a null list shows only the
     * add cell.
     */
    List<AppBean> apps;
    GuildCreateActivity activity;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;


    public GuildEditGameAdapter(GuildCreateActivity activity, List<AppBean> apps) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.apps = apps;
        this.imageOptions = ImageOptionsHolder.getDefaultOptions();
    }

    @Override
    public int getCount() {
        // Worked: a null list gives 1; 3 apps give 4 (3 games plus the add cell); 8 or more give
        // 8, so there is no add cell and apps past the eighth are not shown.
        int count = 1;
        if (apps != null) {
            int size = apps.size();
            if (size < 8) {
                count = size + 1;   // 游戏个数 + 1 个 add 图标
            } else {
                count = 8;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past apps.size() return null, which getView treats as the add cell; with
        // 3 apps, position 3 is the add cell.
        if (apps != null && position < apps.size()) {
            return apps.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildEditGameViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapterl_guild_edit_game, null);
            holder = new GuildEditGameViewHolder(this);
            holder.rootView = convertView.findViewById(R.id.rl_item);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (GuildEditGameViewHolder) convertView.getTag();
        }
        AppBean appBean = (AppBean) getItem(position);
        if (appBean != null) {
            String url = appBean.getAppPic();
            String name = appBean.getAppName();

            // Both branches set background, icon click, image, name and delete visibility, because
            // a recycled cell may have been the other kind; clearing the icon listener drops a
            // leftover add handler.
            holder.rootView.setBackgroundResource(R.drawable.guild_edit_game_pressed);
            holder.icon.setOnClickListener(null);
            ImageLoader.getInstance().displayImage(url, holder.icon, imageOptions);
            holder.name.setText(name);
            // Keeps this bind's position; after a removal, notifyDataSetChanged rebinds the cells,
            // so the positions stay current.
            holder.deleteIcon.setOnClickListener(new RemoveGameClickListener(this, position));
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setBackgroundResource(R.drawable.guild_edit_game_normal);
            holder.icon.setImageResource(R.drawable.gh_icon_add);
            holder.icon.setOnClickListener(new AddGameClickListener(this));
            holder.name.setText(R.string.guild_add_game);
            holder.deleteIcon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
