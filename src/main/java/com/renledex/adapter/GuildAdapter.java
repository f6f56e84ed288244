/*
 * Lists guilds from a list of UsrCenterGuildBean, one inflated row per item showing icon, name,
 * level, introduction, member counts and gift bag count. Recycled rows keep their looked-up views
 * in a GuildViewHolder stored as the view's tag, and every bind overwrites all seven views from
 * the current bean. Icons load through the shared ImageLoader with options built from
 * gh_pic_moren.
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
import com.renledex.bean.UsrCenterGuildBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied, and getCount reads its size on every call, so the
     * list should change only together with a notifyDataSetChanged call.
     */
    private List<UsrCenterGuildBean> guilds;
    private LayoutInflater inflater;
    private DisplayImageOptions imageOptions;

    public GuildAdapter(Context context, List<UsrCenterGuildBean> guild) {
        this.guilds = guild;
        inflater = LayoutInflater.from(context);
        imageOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.gh_pic_moren);
    }


    @Override
    public int getCount() {
        return guilds.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GuildViewHolder guildViewHolder = null;
        UsrCenterGuildBean guild = guilds.get(i);
        // A null view means there is no row to recycle, so the layout is inflated and its views
        // are looked up once; otherwise the holder from the tag is reused.
        if(view==null){
            guildViewHolder = new GuildViewHolder(this);
            view = inflater.inflate(R.layout.applyed_giftbag_guild_item_layout,null);
            guildViewHolder.icon = (ImageView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_pic);
            guildViewHolder.name = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_name);
            guildViewHolder.level = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_lv);
            guildViewHolder.info = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_info);
            guildViewHolder.memberNums = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_numbers);
            guildViewHolder.maxMembers = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_max_numbers);
            guildViewHolder.giftbagTypes = (TextView) view.findViewById(R.id.applyed_giftbag_guild_item_layout_giftbag_types);
            view.setTag(guildViewHolder);
        }else{
            guildViewHolder = (GuildViewHolder) view.getTag();
        }

        ImageLoader.getInstance().displayImage(guild.getImg(),guildViewHolder.icon,imageOptions);
        guildViewHolder.name.setText(guild.getGuild_name());
        // The level goes through the text_lv format string, so that string decides where the
        // number appears.
        guildViewHolder.level.setText(view.getResources().getString(R.string.text_lv,guild.getLevel()));
        guildViewHolder.info.setText(guild.getIntroduction());
        // The member count gets a trailing slash and the maximum sits in its own view, so a guild
        // with 12 members shows "12/" here and its maximum in the next view.
        guildViewHolder.memberNums.setText(guild.getMember_nums()+"/");
        guildViewHolder.maxMembers.setText(guild.getMember_max());
        guildViewHolder.giftbagTypes.setText(guild.getFahao_nums());
        return view;
    }
}
