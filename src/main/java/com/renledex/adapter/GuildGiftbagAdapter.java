/*
 * List adapter for guild entries from GuildApplyedGiftbagBean items, reusing each row's views
 * through a GuildItemHolder kept as the view tag. It keeps only an inflater built from the
 * context, not the context itself, so string resources are read from the row view. Each bind loads
 * the guild picture with gh_pic_moren as the default drawable. It then fills in the name, level,
 * introduction, member count over maximum, and the getFahao_nums value.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.GuildApplyedGiftbagBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildGiftbagAdapter extends BaseAdapter {

    private List<GuildApplyedGiftbagBean> giftbags;
    private LayoutInflater inflater;
    private DisplayImageOptions defaultImage;

    public GuildGiftbagAdapter(Context context, List<GuildApplyedGiftbagBean> giftbags){
        this.giftbags = giftbags;
        inflater = LayoutInflater.from(context);
        defaultImage = ImageOptionsHolder.createDisplayOptions(R.drawable.gh_pic_moren);
    }

    //数量
    @Override
    public int getCount() {
        return giftbags.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    //该行id
    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // The bean is fetched before the view is resolved, so an index outside the list throws
        // here.
        GuildApplyedGiftbagBean giftbag = giftbags.get(i);
        GuildItemHolder holder;
        // Only a new row is inflated and searched; recycled rows take their holder from the tag.
        if (convertView == null) {
            holder = new GuildItemHolder();
            convertView = inflater.inflate(R.layout.applyed_giftbag_guild_item_layout,null);
            holder.pic = (ImageView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_pic);
            holder.name = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_name);
            holder.lv = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_lv);
            holder.info = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_info);
            holder.numbers = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_numbers);
            holder.maxNumbers = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_max_numbers);
            holder.giftbagTypes = (TextView)convertView.findViewById(R.id.applyed_giftbag_guild_item_layout_giftbag_types);
            convertView.setTag(holder);
        }else {
            holder = (GuildItemHolder)convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(giftbag.getImg(),holder.pic,defaultImage);
        holder.name.setText(giftbag.getGuild_name());
        // The level fills the text_lv format string, read through the row view's resources because
        // no context is stored.
        holder.lv.setText(convertView.getResources().getString(R.string.text_lv,giftbag.getLevel()));;
        holder.info.setText(giftbag.getIntroduction());
        // The current count gets a trailing slash and the maximum sits in its own view, so the row
        // reads like "12/" beside the maximum.
        holder.numbers.setText(giftbag.getMember_nums()+"/");
        holder.maxNumbers.setText(giftbag.getMember_max());
        holder.giftbagTypes.setText(giftbag.getFahao_nums());
        return convertView;
    }
}
