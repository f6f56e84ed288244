/*
 * Shows the newest apps in a pull-to-refresh list that loads more pages as the user scrolls to the
 * end. loadPage posts a page number, and LatestPageHandler adds the results to the shared apps
 * list. refresh posts page 1, and LatestRefreshHandler replaces the list when the reply differs
 * from the cached one. Two cursor loaders also feed the adapter: DOWNLOAD_LOADER becomes its
 * primary cursor and APP_LOADER its secondary. The handlers read context, listView, footerView,
 * adapter and apps directly, so onCreate and onCreateView set these before any request can start.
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

public class LatestFragment extends BaseCursorFragment {
    /**
     * Package-visible so the handlers log under this tag.
     */
    static final String tag = LogUtil.makeLogTag(HottestAppListFragment.class);

    Context context;

    PullToRefreshListView listView;

    View footerView;

    AppListAdapter3 adapter;

    /**
     * Shared by both handlers and the adapter, and changed in place.
     */
    List<AppBeanM> apps = new ArrayList<AppBeanM>();


    private void loadPage(int page) {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getLatestAppListUrl(context);

        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        // Each request gets its own handler that carries its page number, so the reply is cached
        // under that page's key.
        client.post(url, params, new LatestPageHandler(this, page));
    }

    private void initViews(LayoutInflater inflater, View v) {

        View view = inflater.inflate(R.layout.listview_footerview, null);
        footerView = view.findViewById(R.id.footerview);

        listView = (PullToRefreshListView) v.findViewById(R.id.list);
        listView.setOnRefreshListener(new LatestRefreshListener(this));

        // The footer and divider go on the inner ListView from getRefreshableView, because the
        // pull-to-refresh wrapper itself is not a ListView.
        ListView footerLv = listView.getRefreshableView();
        footerLv.addFooterView(view);
        footerLv.setDivider(null);

        adapter = new AppListAdapter3(
                context, null,
                null, 0, apps, 1);
        listView.setAdapter(adapter);
        // The fragment is its own scroll listener; onScrollStateChanged below drives paging.
        listView.setOnScrollListener(this);

    }

    final void refresh() {
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getLatestAppListUrl(context);
        RequestParams params = new RequestParams();
        // A refresh always asks for page 1, whatever has been loaded so far.
        params.put("page", "1");
        client.post(url, params, new LatestRefreshHandler(this));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        LogUtil.log(tag, "id " + id);
        // Loader ids other than these two are ignored.
        switch (id) {
            case DOWNLOAD_LOADER:
                adapter.swapPrimaryCursor(data);
                break;
            case APP_LOADER:
                adapter.swapSecondaryCursor(data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_list_ptr, container,
                false);

        initViews(inflater, v);

        LoaderManager lm = getLoaderManager();
        // Both loaders use this fragment as callbacks, and their cursors arrive in onLoadFinished.
        lm.initLoader(DOWNLOAD_LOADER, null, this);
        lm.initLoader(APP_LOADER, null, this);

        return v;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        int id = loader.getId();
        LogUtil.log(tag, "id " + id);
        // On reset each cursor is swapped for null, so the adapter drops its reference to the data
        // being released.
        switch (id) {
            case DOWNLOAD_LOADER:
                adapter.swapPrimaryCursor(null);
                break;
            case APP_LOADER:
                adapter.swapSecondaryCursor(null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first page is requested only while the list is empty. This keeps resumes from adding
        // duplicate rows.
        if (ListUtils.isNullOrEmpty(apps)) {
            loadPage(1);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer view. With 10 apps and the footer, the count is 11 and
        // lastItemPosition is 10.
        int totalItemCount = view.getCount();
        int lastItemPosition = totalItemCount - 1;
        int lastVisiblePosition = view.getLastVisiblePosition();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            LogUtil.log(tag, "lastItemPosition "
                    + lastItemPosition + " lastVisiblePosition "
                    + lastVisiblePosition);
            // Loads more only once scrolling has stopped with the last row, the footer, in view.
            if (lastItemPosition == lastVisiblePosition) {
                // PageUtils computes the page to request from the last position and 10.
                int page = PageUtils.getPageCount(lastItemPosition,
                        10);
                loadPage(page);
            }
        }
    }
}
