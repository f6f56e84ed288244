/*
 * Searches users by keyword and pages the results into a list with a footer progress view. A
 * button click cancels this activity's pending requests, clears the list, resets page to 1, and
 * posts the first request under a progress dialog. Scrolling to the end while idle posts the next
 * page with the same keyword. SearchByAccountHandler is built with this activity as the callback.
 * handleResponse appends a parsed page, and showNetworkError ends a failed request; both clear
 * loading and dismiss the dialog.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.adapter.FriendListAdapter;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.User;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号搜索界面
 */
public class SearchByAccountActivity extends BaseFragmentActivity implements OnClickListener {

    private EditText searchInput;
    private ListView userListView;
    /**
     * Scratch values refreshed on each scroll state change.
     */
    private int totalCount;
    private int lastVisiblePosition;
    private FriendListAdapter userAdapter;
    /**
     * Next page to request. It starts at 1 and rises only after a non-empty page.
     */
    private int page = 1;
    private String keyword;
    /**
     * Set by requestUsers and cleared by handleResponse or showNetworkError. While it is true, the
     * scroll handler sends nothing.
     */
    private boolean loading = false;
    private View footerView;
    /**
     * Read once in initViews and sent with every request.
     */
    private String uid;
    private TextView emptyView;
    private ProgressDialog progressDialog;
    private List<User> users = new ArrayList<User>();


    /**
     * Parses the response bytes, decoded with the platform default charset, as a user list. A null
     * or empty list shows the last-page toast and leaves page unchanged. Otherwise the users are
     * appended and page advances. Both paths hide the footer, clear loading and dismiss the
     * dialog.
     */
    void handleResponse(byte[] response) {
        List userList = (List) GsonUtils.fromJson(new String(response), GsonUtils.userListType);
        if (userList == null || userList.isEmpty()) {
            ToastUtils.showToastRes(getBaseContext(), R.string.last_page);
        } else {
            users.addAll(userList);
            userAdapter.notifyDataSetChanged();
            page++;
        }
        footerView.setVisibility(View.GONE);
        footerView.findViewById(R.id.footerview).setVisibility(View.GONE);
        loading = false;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.contentEditText);
        userListView = (ListView) findViewById(R.id.accountListView);
        emptyView = (TextView) findViewById(R.id.emptyResult);
        userAdapter = new FriendListAdapter(this, users, true, 2);
        userListView.setAdapter(userAdapter);
        footerView = getLayoutInflater().inflate(R.layout.listview_footerview, null);
        userListView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        // The empty view is shown when the user list adapter has no users.
        userListView.setEmptyView(emptyView);
        findViewById(R.id.searchButton).setOnClickListener(this);
        userListView.setOnScrollListener(this);
        uid = AndroidUtils.getRenledexString(this, "uid");
    }

    private void search() {
        //开始新的搜索
        HttpUtils.getClient().cancelRequests(this, true);
        page = 1;
        if (users != null) {
            users.clear();
            userAdapter.notifyDataSetChanged();
        }
        keyword = searchInput.getText().toString().trim();
        // With an empty keyword the list stays cleared and nothing is sent.
        if (!StringUtils.isEmpty(keyword)) {
            progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.searching), true, true);
            requestUsers(keyword);
        }
    }

    /**
     * Posts type 1, the keyword, uid and the current page as form parameters. loading is set
     * first, so scroll events do not send the same page again.
     */
    private void requestUsers(String keyword) {
        loading = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.footerview).setVisibility(View.VISIBLE);
        com.loopj.android.http.AsyncHttpClient client = HttpUtils.getClient();
        String requestUrl = Config.getSearchUserListUrl(this);
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("type", "1");
        params.put("keywords", keyword);
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        client.post(this, requestUrl, params, createCallback());
    }

    private com.loopj.android.http.AsyncHttpResponseHandler createCallback() {
        return new SearchByAccountHandler(this);
    }

    /**
     * Leaves page unchanged, so the next scroll to the end requests the same page again.
     */
    final void showNetworkError() {
        ToastUtils.showToastRes(this, R.string.network_error);
        footerView.setVisibility(View.GONE);
        loading = false;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                search();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.search_friend);
        setContentView(R.layout.activity_search_byaccount);
        initViews();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Count minus one is the footer's position, so paging fires when the footer is visible at
        // rest and no request is pending.
        totalCount = view.getCount() - 1;
        lastVisiblePosition = view.getLastVisiblePosition();
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                if (lastVisiblePosition == totalCount && !loading) {
                    requestUsers(keyword);
                }
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
