/*
 * Lists guild gift bags in the same row layout as GuildGameGiftbagAdapter: logo, title, a
 * formatted count line, a progress bar from getProgress and a status button. The count uses the
 * text_giftbag_num format string. The button's label and background depend on the bean's status,
 * and only status 1 gets the selector background. No click handling is attached here.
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
import com.renledex.bean.GuildGiftbagBean;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.widget.GuildGiftbagProgressBar;

import java.util.List;

/**
 * 公会礼包列表 Adapter
 */
public class GuildGiftbagAdapter2 extends BaseAdapter {

    private List<GuildGiftbagBean> giftbags;
    /**
     * Format string read once; each bind passes bean.getNum() to it as the argument.
     */
    private String numFormat;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;
    /**
     * Labels from the apply_status array, indexed by status in getView.
     */
    private String[] statusTexts;


    public GuildGiftbagAdapter2(Context context, List<GuildGiftbagBean> giftbags) {
        this.giftbags = giftbags;
        this.numFormat = context.getResources().getString(R.string.text_giftbag_num);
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
        GuildGiftbagBean bean = giftbags.get(position);
        GuildGiftbagViewHolder holder;
        if (convertView == null) {
            holder = new GuildGiftbagViewHolder(this);
            // No parent is given, so the XML root's layout params are dropped.
            convertView = inflater.inflate(R.layout.guild_giftbag_listview_item_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_pic);
            holder.title = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_name);
            holder.num = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_num);
            holder.getButton = (TextView) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_get_giftbag);
            holder.progressBar = (GuildGiftbagProgressBar) convertView.findViewById(R.id.guild_giftbag_listview_item_layout_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (GuildGiftbagViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(bean.getLogo(), holder.icon, imageOptions);
        holder.title.setText(bean.getTitle());
        // Formatted with String.format's default locale on every bind.
        holder.num.setText(String.format(numFormat, bean.getNum()));
        // Set from getProgress as given, with no scaling here.
        holder.progressBar.setProgress(bean.getProgress());

        // Both branches set the background, so a recycled row does not keep the previous row's
        // selector; only status 1 gets it.
        if (bean.getStatus() == 1) {
            holder.getButton.setBackgroundResource(R.drawable.guild_giftbag_apply_btn_selector);
        } else {
            holder.getButton.setBackgroundResource(R.color.unable_click);
        }
        // The label array is indexed by status directly: status 2 shows statusTexts[2], so the
        // status must lie within the array bounds.
        holder.getButton.setText(statusTexts[bean.getStatus()]);
        return convertView;
    }
}
