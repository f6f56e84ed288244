/*
 * Binds game rows from ConsoleGameListBean items supplied through the CursorListAdapter base,
 * which also provides the inflater, context, imageOptions and bindDownloadButton used here. Each
 * row shows the icon, name, type, size and download count. The account view appears only for games
 * whose isFahao is true, and it opens account search. bindDownloadButton wires the download view
 * with the game's url, id, name, icon, downloads and isCrack flag.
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
import com.renledex.bean.ConsoleGameListBean;
import com.renledex.util.LogUtil;
import com.renledex.widget.CursorListAdapter;

import java.util.List;

public class GameListAdapter extends CursorListAdapter<ConsoleGameListBean> {
    private static final String TAG = LogUtil.makeLogTag(GameListAdapter.class);



    /**
     * All arguments go straight to CursorListAdapter; this class stores none of them itself.
     */
    public GameListAdapter(Context context, Cursor cursor, Cursor sample, int pid,
                           List<ConsoleGameListBean> games) {
        super(context, cursor, sample, pid,games);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GameViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.app_item_m, null);
            holder = new GameViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.app_pic);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            holder.type = (TextView) convertView.findViewById(R.id.app_type);
            holder.size = (TextView) convertView.findViewById(R.id.app_size);
            holder.common = (TextView) convertView.findViewById(R.id.app_common);
            holder.account = (TextView) convertView.findViewById(R.id.app_account);
            holder.download = (TextView) convertView.findViewById(R.id.app_down);
            convertView.setTag(holder);
        } else {
            holder = (GameViewHolder) convertView.getTag();
            // Recycled rows are reset to the default picture first, so the previous game's icon
            // does not show while the new one loads.
            holder.icon.setImageResource(R.drawable.app_pic_default);
        }

        ConsoleGameListBean game = (ConsoleGameListBean) getItem(position);

        String appId = game.getGame_id();
        String name = game.getGame_name();
        String icon = game.getGame_logo();
        String size = game.getSize();
        String url = game.getDown_url();
        String type = game.getGame_type();
        String downloads = game.getDown_times();
        boolean hasFahao = game.isFahao();
        ImageLoader.getInstance().displayImage(icon,
                holder.icon, imageOptions);
        holder.name.setText(name);
        // Type, size and download count each fill a placeholder in a format string resource.
        holder.type.setText(this.context.getString(R.string.app_type_m, type));
        holder.size.setText(this.context.getString(R.string.app_size_m, size));
        holder.common.setText(this.context.getString(R.string.app_download_count, downloads));
        if(hasFahao){
            holder.account.setVisibility(View.VISIBLE);
        }else {
            holder.account.setVisibility(View.GONE);
        }
        // The listener is set even when the view is hidden, and it is rebuilt on each bind so it
        // carries this row's id and name.
        holder.account.setOnClickListener(new GameActionClickListener(this, appId, name));
        bindDownloadButton(holder.download, url, appId, name, icon, downloads,game.isCrack());

        return convertView;
    }

}
