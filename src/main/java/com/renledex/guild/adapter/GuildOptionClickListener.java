/*
 * Dispatches a tap on a guild row's option by its index: 0 joins the guild's chat room by tag, 1
 * opens the applied gift-bag screen, 2 opens guild management, 3 starts sign-in through the
 * adapter; any other index does nothing.
 */
package com.renledex.guild.adapter;

import android.view.View;

import com.renledex.bean.Guild;
import com.renledex.guild.widget.GuildItemOptonsView;
import com.renledex.util.ActivityNavigator;

class GuildOptionClickListener implements View.OnClickListener {

    private final int position;
    private final Guild guild;
    private final String tag;
    private final String gid;
	final GuildListAdapter adapter;

    GuildOptionClickListener(GuildListAdapter adapter, int position, String tag, Guild guild, String gid) {
    	this.adapter = adapter;
        this.position = position;
        this.tag = tag;
        this.guild = guild;
        this.gid = gid;
    }

    @Override
    public void onClick(View view) {
        switch (position) {
            case 0:
                adapter.fragment.joinChatRoom(tag);
                break;
            case 1:
                ActivityNavigator.openUsrApplyedGuildGiftbag(adapter.fragment.getActivity());
                break;
            case 2:
                ActivityNavigator.openGuildManage(adapter.fragment.getActivity(), guild);
                break;
            case 3:
                // The cast holds because bindOptions attaches this listener only to
                // GuildItemOptonsView children.
                adapter.signIn(adapter.fragment.getActivity(), gid, (GuildItemOptonsView) view);
                break;

        }
    }
}
