/*
 * Lists a guild game's gift bags; each row shows a logo, a title, a progress bar set from
 * getRemain and a status button. It uses the same row layout as GuildGiftbagAdapter2, but here the
 * count text is always hidden. The button label comes from the apply_status array, indexed by the
 * bean's status. Only status 1 gets the selector background, and no click handling is attached.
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
import com.renledex.bean.GuildGameGiftbagBean;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.widget.GuildGiftbagProgressBar;

import java.util.List;

/**
 * 公会游戏礼包列表 Adapter
 */
public class GuildGameGiftbagAdapter extends BaseAdapter {
    private List<GuildGameGiftbagBean> giftbags;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Status labels, loaded once from resources and indexed by bean status.
     */
    private String[] statusTexts;

    public GuildGameGiftbagAdapter(Context context, List<GuildGameGiftbagBean> giftbags) {
        this.giftbags = giftbags;
        this.inflater = LayoutInflater.from(context);
        this.imageOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
        this.statusTexts = context.getResources().getStringArray(R.array.apply_status);
    }


    @Override
    public int getCount() {
        return giftbags.size();
    }

    @Override
    public Object getItem(int position) {
        return giftbags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuildGameGiftbagBean bean = giftbags.get(position);
        GuildGameGiftbagViewHolder holder;
        if (convertView == null) {
            holder = new GuildGameGiftbagViewHolder(this);
            // Inflated without a parent, so the XML root's layout params are not applied.
            convertView = inflater.inflate(R.layout.guild_giftbag_listview_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_pic);
            holder.title = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_name);
            holder.num = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_num);
            holder.getButton = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_get_giftbag);
            holder.progressBar = (GuildGiftbagProgressBar) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (GuildGameGiftbagViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(bean.getLogo(), holder.icon, imageOptions);
        holder.title.setText(bean.getTitle());
        // Hidden on every bind; this list shows no count.
        holder.num.setVisibility(View.GONE);
        // Takes the bean's remain value directly, with no scaling here.
        holder.progressBar.setProgress(bean.getRemain());

        // Status 1 gets the selector and any other status the unable_click color, so a recycled
        // row never keeps an earlier background.
        if (bean.getStatus() == 1) {
            holder.getButton.setBackgroundResource(R.drawable.guild_giftbag_apply_btn_selector);
        } else {
            holder.getButton.setBackgroundResource(R.color.unable_click);
        }
        // Status 1 shows statusTexts[1]; the value must lie within 0 to statusTexts.length - 1.
        holder.getButton.setText(statusTexts[bean.getStatus()]);
        return convertView;
    }
}
