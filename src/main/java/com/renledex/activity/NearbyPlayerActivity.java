/*
 * Shows a paged list of users near the device's last known position, fetched by POSTing the stored
 * uid, a page number, a gender filter and the coordinates to the nearby-friends endpoint. onCreate
 * builds the list with a footer and an adapter over the shared users list, and reads the uid.
 * onResume refreshes the coordinates and loads page 1 when nothing is shown yet. The options menu
 * switches the gender filter, empties the list and reloads page 1. Reaching the bottom of the list
 * requests a further page, and every response goes to NearbyPlayerResponseHandler, which is given
 * this activity.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.NearbyPlayerAdapter;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LocationInfo;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前位置附近的玩家列表界面
 */
public class NearbyPlayerActivity extends BaseFragmentActivity {

    static final String TAG = LogUtil.makeLogTag(NearbyPlayerActivity.class);

    private ListView listView;
    private View emptyView;
    private String uid;

    /**
     * Gender filter sent with each request: 0 for all, 1 for male and 2 for female, as set by the
     * menu cases below.
     */
    private int gender;
    /**
     * Refreshed on every onResume from LocationInfo; a value of 0 in either coordinate is taken to
     * mean there is no position fix.
     */
    private double latitude;
    private double longitude;

    View footerView;
    /**
     * Backing list shared with the adapter, so clearing it and calling notifyDataSetChanged
     * empties the screen before a reload.
     */
    List<UserM> users = new ArrayList<UserM>();
    BaseAdapter adapter;

    private void initViews(LayoutInflater inflater) {

        emptyView = findViewById(R.id.empty);
        // The footer is inflated without a parent and added before setAdapter, which older Android
        // versions require for a ListView to show footers.
        View view = inflater.inflate(R.layout.listview_footerview, null);
        footerView = view.findViewById(R.id.footerview);

        listView = (ListView) findViewById(R.id.list);
        listView.addFooterView(view);
        adapter = new NearbyPlayerAdapter(this, users);
        listView.setAdapter(adapter);
        // The activity itself is the scroll listener, so onScrollStateChanged below drives paging.
        listView.setOnScrollListener(this);
        
    }

    /**
     * Every call sends one request; no flag here blocks a second request while one is in flight.
     */
    private void loadPlayers(int page) {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getNearFriendsListUrl(this);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        // The type is always sent as "2"; only page, gender and the coordinates vary between
        // calls.
        params.put("type", "2");
        params.put("gender", String.valueOf(gender));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));

        client.post(url, params, new NearbyPlayerResponseHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.nearby_player);
        setContentView(R.layout.activity_nearby_player);
        initViews(getLayoutInflater());
        // The uid comes from the "renledex" preferences and falls back to an empty string when
        // none is stored.
        uid = PreferenceUtils.getStringPrefFrom(this, "renledex", "uid", "");
        gender = 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.more, menu);
        // The three filter entries are added to the submenu of the inflated "more" item, and
        // onOptionsItemSelected matches their ids.
        SubMenu subMenu = menu.findItem(R.id.more).getSubMenu();
        subMenu
                .add(0, R.id.filter_female, 0, R.string.filter_female).setIcon(R.drawable.syzx_icon_female_big);
        subMenu.add(0, R.id.filter_male, 0, R.string.filter_male)
                .setIcon(R.drawable.syzx_icon_male_big);
        subMenu.add(0, R.id.filter_all, 0, R.string.filter_all)
                .setIcon(R.drawable.syzx_icon_sex_all);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Each filter case sets gender, then clears users and notifies the adapter before
        // requesting page 1, so results from the old filter don't mix with the new ones.
        switch (item.getItemId()) {
        case R.id.filter_female:
            gender = 2;
            users.clear();
            adapter.notifyDataSetChanged();
            loadPlayers(1);
            break;
        case R.id.filter_male:
            gender = 1;
            users.clear();
            adapter.notifyDataSetChanged();
            loadPlayers(1);
            break;
        case R.id.filter_all:
            gender = 0;
            users.clear();
            adapter.notifyDataSetChanged();
            loadPlayers(1);
            break;
        default:
            // Other items, such as the home button, fall through to the base activity.
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }
    

    @Override
    protected void onResume() {
        super.onResume();
        LocationInfo locationInfo = LocationInfo.getInstance();
        longitude = locationInfo.getLongitude();
        latitude = locationInfo.getLatitude();
        // With no fix, only a toast is shown and no request is made, so the list stays as it was.
        if (longitude == 0 || latitude == 0) {
            ToastUtils.showToastRes(getBaseContext(), R.string.none_location);
        } else if (users.isEmpty()) {
            loadPlayers(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The count includes the footer row, so this index is the footer's; it equals the last
        // visible position only when the footer is on screen.
        int lastItemPosition = absListView.getCount() - 1;
        int lastVisiblePosition = absListView.getLastVisiblePosition();

        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            LogUtil.log(TAG, "lastItemPosition " + lastItemPosition + " lastVisiblePosition " + lastVisiblePosition);
            if (lastItemPosition == lastVisiblePosition) {
                // The next page comes from PageUtils, using the last index with offset 0 and 10.
                // For example, 10 loaded users plus the footer give a count of 11, so
                // lastItemPosition is 10.
                loadPlayers(PageUtils.getPageCountWithOffset(lastItemPosition, 0, 10));
            }
            break;
        }
    }
}
