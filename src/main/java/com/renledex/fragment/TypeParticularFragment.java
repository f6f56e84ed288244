/*
 * Lists the apps of one type in a chosen sort order inside a pull-to-refresh list. typeId and sort
 * come from the fragment arguments and are sent with every request. Scroll-to-end loads go through
 * loadPage with a TypeListLoadHandler. A pull calls refresh, which requests page 1 with a
 * TypeListSaveHandler. Cursor loaders 0 and 2 supply the adapter's primary and secondary cursors
 * next to appList, and the next page number is worked out from the current row count.
 */
package com.renledex.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.AppListAdapter3;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.AppBeanM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeParticularFragment extends BaseCursorFragment {

    static final String TAG = LogUtil.makeLogTag(TypeParticularFragment.class);
    String typeId;
    String sort;
    Context context;
    PullToRefreshListView listView;
    List<AppBeanM> appList = new ArrayList<AppBeanM>();

    AppListAdapter3 adapter;

    View footerView;

    /**
     * The page number goes both into the params and to the handler.
     */
    private void loadPage(int page) {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getTypeParticularUrl(context);
        RequestParams params = new RequestParams();
        params.put("typeId", typeId);
        params.put("sort", sort);
        params.put("page", String.valueOf(page));
        client.post(url, params, new TypeListLoadHandler(this, page));
    }

    private void initViews(LayoutInflater inflater, View view) {
        View footerLayout = inflater.inflate(R.layout.listview_footerview, null);
        footerView = footerLayout.findViewById(R.id.footerview);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        listView.setOnRefreshListener(new TypeParticularRefreshListener(this));
        // The footer and divider settings apply to the inner ListView, while the adapter and
        // listeners are set on the pull-to-refresh wrapper.
        ListView listView2 = listView.getRefreshableView();
        listView2.addFooterView(footerLayout);
        listView2.setDivider(null);
        adapter = new AppListAdapter3(context, null, null, 0, appList, 1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        LogUtil.log(TAG, "id " + id);

        switch (id) {
            // These ids must match the initLoader calls in onCreateView: 0 goes to the primary
            // cursor and 2 to the secondary.
            case 0:
                adapter.swapPrimaryCursor(data);
                break;
            case 2:
                adapter.swapSecondaryCursor(data);
                break;
        }
    }

    /**
     * Sends the same request as loadPage(1), but TypeListSaveHandler handles the reply and is not
     * given a page number.
     */
    final void refresh() {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getTypeParticularUrl(context);
        RequestParams params = new RequestParams();
        params.put("typeId", typeId);
        params.put("sort", sort);
        params.put("page", "1");
        client.post(url, params, new TypeListSaveHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Arguments are read here, before the view exists and before onResume sends the first
        // request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getString("typeId");
            sort = bundle.getString("sort");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list_ptr, container, false);
        initViews(inflater, view);
        LoaderManager manager = getLoaderManager();
        // These ids are the only ones the switches in onLoadFinished and onLoaderReset handle.
        manager.initLoader(0, null, this);
        manager.initLoader(2, null, this);
        return view;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        int id = loader.getId();
        LogUtil.log(TAG, "id " + id);

        switch (id) {
            case 0:
                // A reset passes null so the adapter drops its reference to the cursor being
                // released.
                adapter.swapPrimaryCursor(null);
                break;
            case 2:
                adapter.swapSecondaryCursor(null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers page 1, so a resumed fragment that still shows apps does not
        // fetch again.
        if (ListUtils.isNullOrEmpty(appList)) {
            loadPage(1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = view.getCount();
        int position = view.getLastVisiblePosition();
        if (scrollState == SCROLL_STATE_IDLE) {
            LogUtil.log(TAG, "lastItemPosition " + (count - 1) + " lastVisiblePosition " + position);
            if (count - 1 == position) {
                // The page comes from the last row index through PageUtils with 10 apps per page.
                // That index also counts the footer row.
                int page = PageUtils.getPageCount(count - 1, 10);
                loadPage(page);
            }
        }
    }

}
