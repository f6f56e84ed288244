/*
 * Fills an already inflated gift-bag application screen from a GuildGiftbagApplyBean. It sets the
 * logo, title, deadline, remaining progress, one row per apply condition, cost, HTML description
 * and the apply button state. Children are looked up by id on each call, so the layout must
 * contain those views before any setter runs.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.GuildGiftbagApplyBean;
import com.renledex.util.ImageOptionsHolder;

public class GuildGiftbagApplyLayout extends LinearLayout
{

    public GuildGiftbagApplyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置申请礼包第一个界面内容
     */
    public void setApplyGiftbagContent(GuildGiftbagApplyBean data)
    {
        DisplayImageOptions options = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
        ImageView view = (ImageView) findViewById(R.id.guild_giftbag_apply_top_pic);
        ImageLoader.getInstance().displayImage(data.getLogo(), view, options);

        ((TextView) findViewById(R.id.guild_giftbag_apply_top_name)).setText(data.getTitle());

        ((TextView) findViewById(R.id.guild_giftbag_apply_top_dealtime)).setText(getResources().getString(R.string.text_deadtime,
                data.getEnd_time()));

        GuildGiftbagProgressBar progress = (GuildGiftbagProgressBar) findViewById(R.id.guild_giftbag_apply_top_progressbar);
        // getRemain is passed straight in as a percentage, and the progress bar does not clamp it.
        progress.setProgress(data.getRemain());

        // 报名条件
        LinearLayout llIn = (LinearLayout) findViewById(R.id.guild_giftbag_apply_notify_conditions_layout);
        // Clearing first keeps repeated calls from stacking condition rows.
        llIn.removeAllViews();
        for (int i = 0; i < data.getApplyLimit().size(); i++)
        {
            // The row is inflated with a null parent, so its root layout params from XML are not
            // applied when it is added.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.guild_giftbag_apply_notify_conditions, null);
            ((TextView) v.findViewById(R.id.guild_giftbag_apply_notify_conditions)).setText(data.getApplyLimit().get(i));
            llIn.addView(v);
        }
        // 申请消耗
        ((TextView) findViewById(R.id.guild_giftbag_apply_notify_text_apply_consumption)).setText(data.getCost_activity());

        // 申请须知
        ((TextView) findViewById(R.id.guild_giftbag_apply_description)).setText(Html.fromHtml(data.getDescription()));

        // 申请状态
        setApplyStatus(data.getStatus());
    }

    /**
     * 设置申请状态
     */
    public void setApplyStatus(int type)
    {
        TextView apply = (TextView) findViewById(R.id.guild_giftbag_apply_top_btn);
        // Only status 1 makes the button clickable with the selector background; every other value
        // shows the disabled colour.
        apply.setClickable(type == 1);
        if (apply.isClickable())
        {
            apply.setBackgroundResource(R.drawable.guild_giftbag_apply_btn_selector);
        }
        else
        {
            apply.setBackgroundResource(R.color.unable_click);
        }
        // The status indexes the apply_status string array, so any value outside the array's range
        // throws.
        apply.setText(getResources().getStringArray(R.array.apply_status)[type]);
    }

    /**
     * 已申请公会个数
     */
    public void setApplyedGuildNum(int count)
    {
        ((TextView) findViewById(R.id.text_apply_giftbag_num)).setText("(" + count + ")");
    }
}
