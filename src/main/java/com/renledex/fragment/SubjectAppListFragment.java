/*
 * Shows the apps of one subject below a header row, loading them page by page from the subject app
 * list URL with subjectId as a parameter. Each page request gets a SubjectAppListResponseHandler.
 * That handler appends any cached copy of the page when the request starts, then appends the
 * server's list and caches it again. The DOWNLOAD_LOADER and APP_LOADER cursors from
 * BaseCursorFragment reach the adapter as its primary and secondary cursors, next to appList. The
 * next page number is derived from the current row count rather than stored.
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
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.AppListAdapter2;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.AppBeanM;
import com.renledex.config.Config;
import com.renledex.util.AppUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectAppListFragment extends BaseCursorFragment {

    static final String TAG = LogUtil.makeLogTag(SubjectAppListFragment.class);
    private String subjectId;

    private TextView titleView;
    private TextView contentView;
    /**
     * Set to the activity in onCreate and used for the URL, the adapter and the handler's toasts
     * and cache access.
     */
    Context context;
    List<AppBeanM> appList = new ArrayList<>();

    AppListAdapter2 adapter;

    View footerView;

    // Lets the response handler reach the private cache key builder
    static String cacheKeyFor(SubjectAppListFragment fragment, int page) {
        return fragment.getCacheKey(page);
    }

    /**
     * Every call is sent straight to the shared client. The handler keeps the page number so it
     * can build that page's cache key.
     */
    private void loadPage(int page) {
        AsyncHttpClient client = HttpUtils.getClient();
        client.post(getUrl(), buildParams(page), new SubjectAppListResponseHandler(this, page));
    }

    private void initViews(LayoutInflater inflater, View view) {
        // The header adds one row to the list, so it counts in the row total that
        // onScrollStateChanged sees.
        View headerView = inflater.inflate(R.layout.subject_detail_headerview, null);
        titleView = (TextView) headerView.findViewById(R.id.title);
        contentView = (TextView) headerView.findViewById(R.id.content);

        View footerLayout = inflater.inflate(R.layout.listview_footerview, null);
        footerView = footerLayout.findViewById(R.id.footerview);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerLayout);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
    }

    private RequestParams buildParams(int page) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        // subjectId stays null when the fragment has no arguments.
        params.put("subjectId", subjectId);
        return params;
    }

    private AppListAdapter2 createAdapter() {
        // The adapter starts with no cursors, and onLoadFinished supplies them. appList is shared
        // with it, so handlers append to the list and only notify.
        return new AppListAdapter2(context, null, null, 0, appList);
    }

    /**
     * The fixed name, subjectId and page are combined, so each subject's pages are cached under
     * separate keys.
     */
    private String getCacheKey(int page) {
        return PageUtils.buildKeyWithSuffix("SubjectAppListV2", subjectId, page);
    }

    private String getUrl() {
        return Config.getSubjectAppListUrl(context);
    }

    /**
     * Used by the response handler both for the cached text and for the live reply.
     */
    final List<AppBeanM> parseList(String json) {
        return (List<AppBeanM>) GsonUtils.fromJson(json, GsonUtils.appBeanMListType);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        int id = loader.getId();
        LogUtil.log(TAG, "id " + id);

        // The loader id decides which adapter cursor receives the data; other ids are ignored.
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
        this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initViews(inflater, view);
        // subjectId is read before any request is built; the first request is sent from onResume.
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getString(AppUtils.subjectIdKey);
        }
        // Both loaders report back to this fragment through onLoadFinished and onLoaderReset.
        LoaderManager manager = getLoaderManager();
        manager.initLoader(DOWNLOAD_LOADER, null, this);
        manager.initLoader(APP_LOADER, null, this);
        return view;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
        int id = loader.getId();
        LogUtil.log(TAG, "id " + id);

        switch (id) {
            case DOWNLOAD_LOADER:
                // A reset passes null so the adapter drops its reference to the cursor being
                // released.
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
                // The page comes from the last row index through PageUtils, with offset 0 and 10
                // apps per page. That index counts the header and footer rows as well.
                int page = PageUtils.getPageCountWithOffset(count - 1, 0, 10);
                loadPage(page);
            }
        }
    }
}
