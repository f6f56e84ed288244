/*
 * Drives the guild ranking screen. A header holds a search box, a strip of recommended games and
 * three tabs (latest, excellent, popular), above one list whose adapter points at whichever
 * per-tab guild list is current. Pages are fetched through loadGuildPage, whose handler appends to
 * the list that matches the sort string. A tab is loaded on its first selection, and more pages
 * are requested when the list comes to rest with its last row visible. The three lists and
 * recommendedApps are fields, so a recreated view reuses them instead of fetching again.
 */
package com.renledex.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.GuildRankingAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AppBean;
import com.renledex.bean.Guild;
import com.renledex.ui.AppSelectListener;
import com.renledex.ui.GuildPlayingGames;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.widget.CustomPagerSlidingTabStrip;
import com.renledex.widget.TabSelectListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class GuildRankingFragment extends BaseFragment implements AppSelectListener, TabSelectListener {
    static final String TAG = LogUtil.makeLogTag(GuildRankingFragment.class);

    private Context context;
    private EditText searchInput;
    GuildPlayingGames playingGames;
    /**
     * The loading row inside the list footer, which GuildPageResponseHandler shows while a page
     * request runs.
     */
    View footerView;

    GuildRankingAdapter adapter;
    // games
    List<AppBean> recommendedApps = new ArrayList<AppBean>();
    /**
     * Index of the first recommended game shown; onClick advances it by 4 on each switch tap and
     * wraps it into range.
     */
    private int offset = 0;

    // guilds
    List<Guild> latestGuilds = new ArrayList<Guild>();
    List<Guild> excellentGuilds = new ArrayList<Guild>();
    List<Guild> popularGuilds = new ArrayList<Guild>();
    // tabs
    int currentTab = 0;

    private void initViews(LayoutInflater inflater, View v) {
        ListView listView = (ListView) v.findViewById(R.id.list);

        View headerView = inflater.inflate(R.layout.fragment_guild_ranking_header, null);
        searchInput = (EditText) headerView.findViewById(R.id.search_input);
        headerView.findViewById(R.id.ll_search).setOnClickListener(this);
        // playing games
        playingGames = (GuildPlayingGames) headerView.findViewById(R.id.games);
        playingGames.setSwitchOnClickListener(this);
        // pager sliding tab strip
        setupTabs(headerView);

        // The header and footer are added before setAdapter, which older ListView versions
        // require. They also count among the positions that onScrollStateChanged compares.
        listView.addHeaderView(headerView);

        // list footer
        View footer = inflater.inflate(R.layout.listview_footerview, null);
        footerView = footer.findViewById(R.id.footerview);
        listView.addFooterView(footer);

        // Reset to tab 0 because the new adapter starts on latestGuilds, so the field agrees with
        // the adapter even if an earlier view was on another tab.
        currentTab = 0;
        adapter = new GuildRankingAdapter(context, latestGuilds);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // load data
        if(ListUtils.isNullOrEmpty(recommendedApps)){
        	loadPlayingGames();
        } else {
        	playingGames.setGames(recommendedApps, 0, this);
        }
        if (ListUtils.isNullOrEmpty(latestGuilds)) {
        	loadGuildPage(1, "");
        }
    }

    /** Setup pager sliding tab strip. */
    private void setupTabs(View v) {
        List<String> titles = new ArrayList<String>(3);
        titles.add(getString(R.string.guild_latest));
        titles.add(getString(R.string.guild_excellent));
        titles.add(getString(R.string.guild_popular));

        CustomPagerSlidingTabStrip strip = (CustomPagerSlidingTabStrip) v.findViewById(R.id.pagerSlidingTabStrip);
        // Converts 16sp to pixels using this screen's display metrics.
        int tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        strip.setTextSize(tabTextSize);
        strip.setIndicatorColorResource(R.color.text_strip_color);
        strip.setUnderlineColor(Color.TRANSPARENT);
        strip.setTabPaddingLeftRight(0);
        strip.setShouldExpand(true);
        strip.setTitles(titles);
        strip.setOnItemClickListener(this);
    }

    /**
     * Load page data.
     * @param page page index
     * @param sort sort type (yx|rq)
     */
    private void loadGuildPage(int page, String sort) {
        LogUtil.log(TAG, "page " + page);
        RequestParams params = new RequestParams();
        params.put("r", "guild/guild/list");
        params.put("page", String.valueOf(page));
        // An empty sort means the latest list, both here and in the handler, which sends any sort
        // other than "yx" or "rq" to latestGuilds.
        params.put("sort", sort);
        HttpUtils.sendSignedRequest(context, "https://api3.example/index.php", params, new GuildPageResponseHandler(this, sort));
    }

    /**
     * Load recommended playing games for switch.
     */
    private void loadPlayingGames() {
        RequestParams params = new RequestParams();
        params.put("r", "guild/guild/playinggames");
        HttpUtils.sendSignedRequest(context, "https://api3.example/index.php", params, new PlayingGamesResponseHandler(this));
    }

    @Override
    public void onTabSelected(int tab) {
        // Each case first points the adapter at that tab's list, so pages already loaded show at
        // once, and fetches page 1 only while that list is still empty.
        switch (tab) {
            case 0:
                currentTab = 0;
                adapter.setGuilds(latestGuilds);
                adapter.notifyDataSetChanged();
                if (ListUtils.isNullOrEmpty(latestGuilds)) {
                    // empty, load guild list
                    loadGuildPage(1, "");
                }
                break;
            case 1:
                currentTab = 1;
                adapter.setGuilds(excellentGuilds);
                adapter.notifyDataSetChanged();
                if (ListUtils.isNullOrEmpty(excellentGuilds)) {
                    // empty, load guild list
                    loadGuildPage(1, "yx");
                }
                break;
            case 2:
                currentTab = 2;
                adapter.setGuilds(popularGuilds);
                adapter.notifyDataSetChanged();
                if (ListUtils.isNullOrEmpty(popularGuilds)) {
                    // empty, load first page guilds
                    loadGuildPage(1, "rq");
                }
                break;
            default:
                break;
        }
    }

	@Override
	public void onAppSelected(AppBean app) {
		// A null app is ignored; otherwise the game's name becomes the guild search keyword.
		if(app != null) {
			String appName = app.getAppName();
			ActivityNavigator.openGuildSearch(context, appName);
		}
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                // switch recommended games
                if (!ListUtils.isNullOrEmpty(recommendedApps)) {
                    int size = recommendedApps.size();
                    // Moves to the next window of games, 4 further on, and wraps with modulo. With
                    // 10 games the offsets go 0, 4, 8, and then 12 wraps to 2.
                    offset += 4;
                    if (offset >= size) {
                        offset %= size;
                    }
                    playingGames.setGames(recommendedApps, offset, this);
                }
                break;
            case R.id.ll_search:
            	// The typed text is passed as it is, so an empty box opens the search with an
            	// empty keyword.
            	String keyword = searchInput.getText().toString();
            	ActivityNavigator.openGuildSearch(context, keyword);
            	break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept from onCreate because initViews, the load methods and the click
        // handlers all use it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        initViews(inflater, v);
        return v;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // count includes the header and footer rows, so lastItemPosition is the footer's position,
        // and equality below means the footer is on screen.
        int count = view.getCount();
        int lastItemPosition = count - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();
        // Checking only when scrolling stops sends at most one request per gesture instead of one
        // for every scroll frame.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            LogUtil.log(TAG, "lastItemPosition " + lastItemPosition + " lastVisiblePosition " + lastVisiblePosition);
            // check if last position visible
            if (lastItemPosition == lastVisiblePosition) {
                // it is last position of list, start load page data.
                switch (currentTab) {
                    case 0:
                        // The page number comes from PageUtils with a page size of 10, applied to
                        // a position that also counts the header and footer rows.
                        loadGuildPage(PageUtils.getPageCount(lastItemPosition, 10), "");
                        break;
                    case 1:
                        loadGuildPage(PageUtils.getPageCount(lastItemPosition, 10), "yx");
                        break;
                    case 2:
                        loadGuildPage(PageUtils.getPageCount(lastItemPosition, 10), "rq");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
