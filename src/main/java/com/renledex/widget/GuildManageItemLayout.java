/*
 * Tile for a guild management grid with an icon and a name. It keeps a width-to-height ratio of
 * about 2:3 and can be disabled.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.util.ResourceUtils;

public class GuildManageItemLayout extends LinearLayout
{

    public GuildManageItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置图标和名字
     */
    public void setItem(boolean enabled,String image, String name)
    {
        ImageView view = (ImageView) findViewById(R.id.guild_manager_item_pic);
        view.setEnabled(enabled);
        // The icon is resolved at runtime from a drawable name through ResourceUtils.
        view.setImageResource(ResourceUtils.getDrawableId(getContext(), image));
        ((TextView) findViewById(R.id.guild_manager_item_name)).setText(name);
        // Disabling also turns off clicks on the whole tile, not just the icon's enabled state.
        this.setClickable(enabled);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // super measures the children first, and the tile's own size is then replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int width_size = MeasureSpec.getSize(widthMeasureSpec);
        int width_mode = MeasureSpec.getMode(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        int height_mode = MeasureSpec.getMode(heightMeasureSpec);

        if (width_mode == MeasureSpec.EXACTLY)
        {
            width = width_size;
            // An exact width sets the height with integer division first. For example, width 101
            // gives 50*3 = 150.
            height = (width_size / 2) * 3;
        }
        else if (height_mode == MeasureSpec.EXACTLY)
        {
            // With only an exact height, width is height/3*2, so 100 gives 66. With neither spec
            // exact, the tile measures 0x0.
            width = height / 3 * 2;
        }
        else
        {
            height = 0;
        }

        this.setMeasuredDimension(width, height);

    }
}
