/*
 * Header for a gift-bag list that shows up to four hot-game tiles in one or two rows, and hides
 * the whole block when the list is null or empty. Each tile gets the game's image, its title, the
 * shared click listener and the game id as its tag, so the listener can read the id from the
 * clicked view. Played games are handled by a PlayedGamesLoader posted one second later.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.GuildGiftbagHotGameBean;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.ResourceUtils;

import java.util.List;

public class GuildGiftbagListviewHeaderLayout extends LinearLayout
{
    private DisplayImageOptions imageOptions = ImageOptionsHolder.createDisplayOptions(0);

    public GuildGiftbagListviewHeaderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * 设置热门游戏
     */
    public void setHotGames(List<GuildGiftbagHotGameBean> hotGames, OnClickListener listener)
    {
        View hotgameLayout = findViewById(R.id.guild_giftbag_listview_header_hotgame_layout);
        if (hotGames == null || hotGames.isEmpty())
        {
            if (hotgameLayout.isShown())
            {
                hotgameLayout.setVisibility(GONE);
            }
            return;
        }
        else
        {
            if (!hotgameLayout.isShown())
            {
                hotgameLayout.setVisibility(VISIBLE);
            }
        }

        int lenth = 0;

        View layout2 = findViewById(R.id.guild_giftbag_listview_header_hotgame_layout_2);
        // A single game uses only the first row's two slots. Two or more show the second row and
        // use four slots; for example, with 3 games slots 1 to 3 are filled and slot 4 is
        // invisible.
        if (hotGames.size() < 2)
        {
            layout2.setVisibility(View.GONE);
            lenth = 2;
        }
        else
        {
            layout2.setVisibility(View.VISIBLE);
            lenth = 4;
        }

        for (int i = 0; i < lenth; i++)
        {
            // Slots are found by id name, hotgame_item_1 through _4, so the layout must define
            // each one that is reached.
            NotifyImageView image = (NotifyImageView) hotgameLayout.findViewById(ResourceUtils.getViewId(getContext(),
                    "guild_giftbag_listview_header_hotgame_item_" + (i + 1)));
            if (i >= hotGames.size())
            {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled tiles
                // keep their grid positions.
                image.setVisibility(View.INVISIBLE);
                continue;
            }
            image.setVisibility(View.VISIBLE);
            GuildGiftbagHotGameBean bean = hotGames.get(i);
            ImageLoader.getInstance().displayImage(bean.getImg(), image, imageOptions);
            image.setText(bean.getTitle());
            image.setOnClickListener(listener);
            image.setTag(bean.getId());
        }
    }

    public void setMyPlayedGamesData(OnClickListener listener)
    {
        // The loader receives this view and the listener and runs after 1000 ms.
        this.postDelayed(new PlayedGamesLoader(this, listener), 1000);
    }
}
