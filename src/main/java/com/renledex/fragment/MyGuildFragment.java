/*
 * Lists the guilds the logged-in user belongs to, or shows an empty state with join and create
 * buttons. onResume shows the user's cached guilds at once and then asks the server.
 * GuildListResponseHandler replaces the list, rewrites the cache and saves room data. guilds,
 * adapter, activity and joinDialog are package-visible because that handler and ChatBindReceiver
 * write to them. Joining a guild's chat either opens the room directly or binds a push tag and
 * waits, behind joinDialog, for the bind broadcast.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.bean.Guild;
import com.renledex.chat.db.ChatRoomBindDao;
import com.renledex.chat.db.ChatRoomDao;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.chat.model.RoomInfo;
import com.renledex.guild.adapter.GuildListAdapter;
import com.renledex.pn.PushManager;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyGuildFragment extends BaseFragment {
    static final String TAG = LogUtil.makeLogTag(MyGuildFragment.class);
    /**
     * The list the adapter shows. In this code it is cleared and refilled in place rather than
     * reassigned, so the adapter always sees the current entries.
     */
    List<Guild> guilds = new ArrayList<>();
    FragmentActivity activity;
    BaseAdapter adapter;
    private View loadingView;
    private View emptyView;
    private ListView listView;
    private ChatBindReceiver chatReceiver;

    /**
     * The user whose guilds are loaded; onResume compares it with the logged-in uid to notice a
     * change of account.
     */
    private String lastUid;
    /**
     * Set while a bind request is pending; ChatBindReceiver dismisses it when the result arrives.
     */
    LoadingDialog joinDialog;

    private void initViews(LayoutInflater inflater, View v) {
        loadingView = v.findViewById(R.id.loading);
        emptyView = v.findViewById(R.id.ll_empty);
        // empty view
        v.findViewById(R.id.btn_guild_join).setOnClickListener(this);
        v.findViewById(R.id.btn_guild_create).setOnClickListener(this);
        // guild list
        listView = (ListView) v.findViewById(R.id.list);
        adapter = new GuildListAdapter(this, guilds);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    void showEmptyState(boolean show) {
        // Hides the loading view in both cases, then shows exactly one of the empty view and the
        // list.
        loadingView.setVisibility(View.GONE);
        if (show) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void loadGuilds(String uid) {
        RequestParams params = new RequestParams();
        params.put("r", "guild/user/myguild");
        params.put("uid", uid);
        HttpUtils.sendSignedRequest(activity, "https://api3.example/index.php", params, new GuildListResponseHandler(this, uid));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public void joinChatRoom(String roomId) {
        // Binding is needed only once per room, because ChatBindReceiver saves the bound tags.
        // Later calls go straight to the message screen, looking up the room by tag with the room
        // id.
        if (!ChatRoomBindDao.isBound(activity, roomId)) {
            // bind room
            PushManager.bindTag(activity, roomId);
            // progress dialog
            joinDialog = new LoadingDialog(activity).setMessage(activity.getString(R.string.dialog_join_chatroom)).show();
        } else {
            // already bound, open message list
            RoomInfo roomInfo = ChatRoomDao.findRoomByTag(activity, roomId);
            ActivityNavigator.openMessage(activity, roomInfo.getRoomId(), roomInfo.getRoomName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guild_join:
                // The join button only switches the parent to its ranking tab; outside a
                // GuildTabFragment it does nothing.
                Fragment fragment = this.getParentFragment();
                if (fragment instanceof GuildTabFragment) {
                    GuildTabFragment tabFragment = (GuildTabFragment) fragment;
                    tabFragment.showRankTab();
                }
                break;
            case R.id.btn_guild_create:
                if (LoginStore.isLogin(activity)) {
                    ActivityNavigator.openGuildCreate(activity, null);
                } else {
                    ActivityNavigator.openLoginForResult(activity, 3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        chatReceiver = new ChatBindReceiver(this);
        // The receiver is tied to onCreate and onDestroy rather than to the view, so bind results
        // still arrive while the view is being rebuilt.
        ChatBroadcasts.register(getActivity(), chatReceiver, "com.renledex.bind.chat.room");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatBroadcasts.unregister(getActivity(), chatReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_guild_my, container, false);
        initViews(inflater, v);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into guilds, since this list adds no header rows.
        ActivityNavigator.openGuildDetailByContext(activity, guilds.get(position).getGid());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading view is shown on every resume; showEmptyState, called by the response
        // handler or by the logged-out branch, hides it again.
        showLoading();
        if (LoginStore.isLogin(activity)) {
            String uid = LoginStore.getUid(activity);
            // check to update
            if (ListUtils.isNullOrEmpty(guilds)) {
                this.lastUid = uid;
                String key = "guild_list_" + uid;
                String cachedJson = PreferenceUtils.getCacheString(activity, key);
                List<Guild> guilds = GsonUtils.fromJson(cachedJson, GsonUtils.guildListType);
                ListUtils.addAllMoveToEnd(this.guilds, guilds);
                adapter.notifyDataSetChanged();
            } else {
                // switch user
                if (!StringUtils.isEmpty(lastUid) && !lastUid.equals(uid)) {
                    this.lastUid = uid;
                    guilds.clear();
                    adapter.notifyDataSetChanged();
                }
            }
            // While logged in, the server is queried on every resume, whether or not a cached list
            // was shown.
            loadGuilds(uid);
        } else {
            // Logged out goes straight to the empty state, which also hides the loading view shown
            // just above.
            showEmptyState(true);
        }
    }
}
