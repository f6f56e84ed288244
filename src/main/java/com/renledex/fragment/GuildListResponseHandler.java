/*
 * Receives the "my guilds" reply for one user id and caches the list under a per-user preference
 * key. It then replaces the fragment's guild list, stores it in the chat room and member stores,
 * and refreshes the adapter. Failures and empty replies only switch between the empty view and the
 * list, and a failure leaves the current entries untouched. Every UI step is skipped once the
 * fragment is no longer added.
 */
package com.renledex.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.bean.GuildList;
import com.renledex.chat.db.ChatMemberStore;
import com.renledex.chat.db.ChatRoomDao;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class GuildListResponseHandler extends AsyncHttpResponseHandler {
    final MyGuildFragment owner;
    private final String uid;

    GuildListResponseHandler(MyGuildFragment owner, String uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
        LogUtil.log(MyGuildFragment.TAG, "onFailure statusCode " + statusCode);
        if (owner.isAdded()) {
            // On failure an already-filled list stays visible; the empty view appears only if
            // nothing was loaded, from the cache or an earlier reply.
            if (ListUtils.isNullOrEmpty(owner.guilds)) {
                owner.showEmptyState(true);
            } else {
                owner.showEmptyState(false);
            }
            ToastUtils.showToastRes(owner.activity, R.string.network_error);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        LogUtil.log(MyGuildFragment.TAG, "onSuccess statusCode " + statusCode);
        String json = new String(response);
        LogUtil.log(MyGuildFragment.TAG, "response " + json);
        GuildList guilds = GsonUtils.fromJson(json, GuildList.class);
        if (owner.isAdded()) {
            if (guilds != null) {
                List<Guild> guildList = guilds.getData();
                // cache first.
                String key = "guild_list_" + uid;
                PreferenceUtils.putCacheString(owner.activity, key, GsonUtils.toJson(guildList, GsonUtils.guildListType));
                if (!ListUtils.isNullOrEmpty(guildList)) {
                    owner.showEmptyState(false);
                    // Clearing before appending makes the reply replace, rather than extend, the
                    // cached entries that onResume already added.
                    owner.guilds.clear();
                    ListUtils.addAllMoveToEnd(owner.guilds, guildList);
                    ChatRoomDao.saveRooms(owner.getActivity(), owner.guilds);
                    ChatMemberStore.syncGuilds(owner.getActivity(), owner.guilds);
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.showEmptyState(true);
                }
            } else {
                owner.showEmptyState(true);
            }
        }
    }
}
