/*
 * Shows a paged list of beta apps grouped under month headings in an expandable list, and opens an
 * app's detail screen when a child row is tapped. loadBetaList posts the current page number and
 * hands the reply to BetaResponseHandler. That handler fills the shared groups and children
 * collections, hides the footer, clears loading and advances page. onResume starts the first load,
 * and an idle scroll that reaches the last row loads the next page unless one is already in
 * flight. Two cursor loaders feed the adapter's primary and secondary cursors alongside the
 * grouped data.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.activity.AppDetailActivity;
import com.renledex.adapter.BetaListAdapter;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.AppBetaBean;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("rawtypes")
public class BetaFragment extends BaseCursorFragment implements
        OnScrollListener, OnChildClickListener {

    static final String TAG = LogUtil.makeLogTag(BetaFragment.class);

    ExpandableListView listView;

    View footerView;

    BetaListAdapter adapter;

    /**
     * Month keys in display order; each key also indexes children, and both collections are passed
     * to the adapter.
     */
    List<String> groups;

    HashMap<String, List<AppBetaBean>> children;

    View emptyView;

    /**
     * Set while a page request is in flight so onResume and scrolling do not start a second one;
     * the response handler clears it.
     */
    boolean loading;
    /**
     * Next page to request, starting at 1; only a successful response increments it, so after a
     * failure the same page is requested again.
     */
    int page = 1;
    private List<AppBetaBean> betas = new ArrayList<AppBetaBean>();

    /**
     * Requests the current page of the beta list.
     */
    private void loadBetaList() {
        LogUtil.log("TAG", page + "");
        loading = true;
        footerView.setVisibility(View.VISIBLE);

        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getAppBetaListUrl(getActivity());

        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));

        client.post(url, params, new BetaResponseHandler(this));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onLoadFinished(loader, cursor);

        int id = loader.getId();
        LogUtil.verbose(TAG, "id " + id);
        // The download loader's cursor becomes the adapter's primary cursor and the app loader's
        // becomes its secondary; other ids are ignored.
        switch (id) {
            case DOWNLOAD_LOADER:
                adapter.swapPrimaryCursor(cursor);
                break;
            case APP_LOADER:
                adapter.swapSecondaryCursor(cursor);
                break;
        }

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // The group position picks the month key, and that key's list holds the child rows in the
        // order they arrived.
        List<AppBetaBean> list = children.get(groups.get(groupPosition));
        AppBetaBean bean = list.get(childPosition);
        if (bean != null) {
            Intent intent = new Intent(getActivity(), AppDetailActivity.class);
            intent.putExtra("appIdNew", bean.getAppId());
            intent.putExtra("appName", bean.getAppName());
            startActivity(intent);
        }

        // Returning false reports the click as not handled.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groups = new ArrayList<String>();
        children = new HashMap<String, List<AppBetaBean>>();

        // The adapter gets the groups and children collections and no cursors; cursors arrive
        // later through swapPrimaryCursor and swapSecondaryCursor.
        adapter = new BetaListAdapter(getActivity(), children, groups, null,
                null, 0);

        LogUtil.log(TAG, "OlgameBetaFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_olgame_beta, null);

        emptyView = view.findViewById(R.id.empty);
        listView = (ExpandableListView) view.findViewById(R.id.betaListView);
        // Passing null removes the default expand/collapse arrow; groups are expanded in code
        // after each page loads.
        listView.setGroupIndicator(null);

        View footer = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footerview, null);
        footerView = footer.findViewById(R.id.footerview);
        // The footer holds the loading indicator and counts as the last list row, which the scroll
        // check relies on; it is added before setAdapter, as older platform versions require.
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnChildClickListener(this);

        LoaderManager manager = getLoaderManager();
        manager.initLoader(DOWNLOAD_LOADER, null, this);
        manager.initLoader(APP_LOADER, null, this);

        return view;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);

        int id = loader.getId();
        LogUtil.verbose(TAG, "id " + id);
        switch (id) {
            case DOWNLOAD_LOADER:
                // A reset cursor is withdrawn from the adapter so the adapter stops reading a
                // cursor that is being closed.
                adapter.swapPrimaryCursor(null);
                break;
            case APP_LOADER:
                adapter.swapSecondaryCursor(null);
                break;
        }
    }

    @Override
    public void onResume() {

        // With a request in flight or data already loaded, only the views are refreshed. The first
        // visit, or a return after every earlier load failed, starts loading page 1.
        if (loading || !groups.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            loadBetaList();
        }

        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastItemPosition = view.getCount() - 1;
        int lastVisiblePosition = view.getLastVisiblePosition();
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:

                // getCount includes the footer row, so this holds once the footer is visible after
                // scrolling stops; for example, 12 rows plus the footer give a count of 13, and
                // position 12 must be visible.
                if (lastVisiblePosition == lastItemPosition) {
                    if (!loading) {
                        loadBetaList();

                    }
                }
                break;

            default:
                break;
        }

    }
}
