/*
 * Shows a paged list of games for one user, fetched from either the played or the playing games
 * URL depending on the mode argument. onResume requests page 1 while the list is empty. An idle
 * scroll that reaches the last row requests a page derived from that row's position.
 * UserGamesResponseHandler appends each page to games, shows the footer during a request and hides
 * it afterwards.
 */
package com.renledex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.NetworkGameAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.Game;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class UserGamesFragment extends BaseFragment {
    static final String TAG = LogUtil.makeLogTag(UserGamesFragment.class);
    Context context;
    private ListView listView;
    View footerView;
    NetworkGameAdapter adapter;
    /**
     * uid and mode come from the arguments; without arguments, uid stays null and mode stays 0,
     * which selects the playing URL.
     */
    private String uid;
    private int mode;
    List<Game> games = new ArrayList<Game>();

    private void loadPage(int page) {
        AsyncHttpClient client = HttpUtils.getClient();
        Config.getInstance().getPlayedGamesUrl(context);
        String url;
        // Mode 2 selects the played list; any other value, including the default 1, selects the
        // playing list.
        if (mode == 2) {
            url = Config.getInstance().getPlayedGamesUrl(context);
        } else {
            url = Config.getInstance().getPlayingGamesUrl(context);
        }
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));

        client.post(url, params, new UserGamesResponseHandler(this));
    }

    private void setupList(LayoutInflater inflater, View view) {
        View footer = inflater.inflate(R.layout.listview_footerview, null);
        footerView = footer.findViewById(R.id.footerview);

        listView = (ListView) view.findViewById(R.id.list);
        listView.addFooterView(footer);
        adapter = new NetworkGameAdapter(context, games);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString("uid");
            int defaultMode = 1;
            mode = arguments.getInt("mode", defaultMode);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        context = getActivity();

        View view = inflater.inflate(R.layout.list_common, container, false);
        setupList(inflater, view);
        // Arguments are read here, before onResume triggers the first request that uses uid and
        // mode.
        readArguments();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the first visit loads; returning to a filled list keeps it as it is.
        if (games.isEmpty()) {
            loadPage(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes the footer row, so the check below passes when the footer is in view.
        int lastItemPosition = view.getCount() - 1;
        int lastVisiblePosition = view.getLastVisiblePosition();

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:

                LogUtil.verbose(TAG, "lastItemPosition " + lastItemPosition
                        + " lastVisiblePosition " + lastVisiblePosition);
                if (lastItemPosition == lastVisiblePosition) {
                    // The page number is computed from the last row position with an offset of 0
                    // and 10 items per page.
                    loadPage(PageUtils.getPageCountWithOffset(lastItemPosition,
                            0, 10));
                }
                break;

            default:
                break;
        }
    }
}
