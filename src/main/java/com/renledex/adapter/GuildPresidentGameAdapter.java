/*
 * Lists a president's games as rows of logo and name, and marks at most one row as selected. The
 * caller sets selectedPosition and expanded. The setters do not refresh the list, and only getView
 * reads these values, so a redraw is needed before a change shows. Positions 0 to 3 are
 * highlighted only while collapsed; positions 4 and up, shifted down by 4, only while expanded.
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
import com.renledex.bean.GuildGameBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

/**
 * 会长主页游戏 Adapter
 */
public class GuildPresidentGameAdapter extends BaseAdapter {
    private List<GuildGameBean> games;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;


    /**
     * Defaults to 0, so until a setter is called the first row is selected while collapsed.
     */
    private int selectedPosition;
    /**
     * False by default; together with selectedPosition it picks the highlighted row.
     */
    private boolean expanded;

    public GuildPresidentGameAdapter(Context context, List<GuildGameBean> games) {
        this.games = games;
        this.inflater = LayoutInflater.from(context);
        imageOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildPresidentGameViewHolder holder;
        GuildGameBean gameBean = games.get(position);
        if (convertView == null) {
            holder = new GuildPresidentGameViewHolder(this);
            convertView = inflater.inflate(R.layout.guild_president_game_item_layout, null);
            holder.rootView = convertView.findViewById(R.id.guild_president_game_item_layout);
            holder.icon = (ImageView) convertView.findViewById(R.id.guild_president_game_item_pic);
            holder.name = (TextView) convertView.findViewById(R.id.guild_president_game_item_name);
            convertView.setTag(holder);
        } else {
            holder = (GuildPresidentGameViewHolder) convertView.getTag();
        }
        // 根据展开状态和选中位置决定本项是否选中
        if (!expanded && selectedPosition < 4) {
            // Collapsed with selectedPosition 2 marks row 2; the % 4 leaves values 0 to 3
            // unchanged.
            holder.rootView.setSelected(position == selectedPosition % 4);
        } else if (expanded && selectedPosition > 3) {
            // Expanded with selectedPosition 5 marks row 1, that is 5 - 4.
            holder.rootView.setSelected(position == selectedPosition - 4);
        } else {
            // Collapsed with selectedPosition 5, or expanded with 2, marks no row; each row is
            // still reset, so recycled views drop an old selection.
            holder.rootView.setSelected(false);
        }
        holder.name.setText(gameBean.getGame_name());
        ImageLoader.getInstance().displayImage(gameBean.getLogo(), holder.icon, imageOptions);
        return convertView;
    }
}
