/*
 * Shows a paged, pull-to-refreshable list of the accounts the server returns for this device's id,
 * and opens a detail screen for a tapped account. loadPage posts the device id and page number and
 * hands the reply to AccountXiangHandler, which calls back onAccountsLoaded or showNetworkError.
 * Both callbacks clear the loading flag that onScrollStateChanged checks, so scrolling starts only
 * one page request at a time. Each page is appended to accounts, the list the adapter was built
 * on, so notifyDataSetChanged is all the adapter needs.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renledex.R;
import com.renledex.activity.AccountDetailActivity;
import com.renledex.adapter.AccountListAdapter;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseFragment;
import com.renledex.bean.AccountBase;
import com.renledex.config.Config;
import com.renledex.util.AppUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ToastUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the accounts requested with this device's id.
 */
public class AccountXiangFragment extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private View emptyView;
    private View footerView;
    private View footerLoadingView;
    private BaseAdapter adapter;
    private RenledexApplication app;

    /**
     * The next page to request; it starts at 1, returns to 1 on refresh and moves only after a
     * non-empty page.
     */
    private int page = 1;
    private boolean loading;
    private List<AccountBase> accounts = new ArrayList<AccountBase>();
    private Gson gson = new Gson();
    /**
     * Carries the generic List<AccountBase> type so Gson builds AccountBase objects rather than
     * plain maps.
     */
    Type listType = new AccountXiangTypeToken(this).getType();

    /**
     * loading is set before posting so that a scroll event during the request does not start a
     * second one; the field page is not changed here.
     */
    private void loadPage(int page) {
        loading = true;
        footerLoadingView.setVisibility(View.VISIBLE);
        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getUserAccountListUrl(getActivity());
        RequestParams params = new RequestParams();
        params.put("deviceId", AppUtils.getDeviceId(getActivity()));
        params.put("page", String.valueOf(page));

        client.post(url, params, createResponseHandler());
    }

    private void initViews(LayoutInflater inflater, View root) {
        emptyView = root.findViewById(R.id.empty);
        footerView = inflater.inflate(R.layout.listview_footerview, null);
        footerLoadingView = footerView.findViewById(R.id.footerview);
        pullToRefreshList = (PullToRefreshListView) root.findViewById(R.id.list);
        listView = pullToRefreshList.getRefreshableView();
        listView.addFooterView(footerView);
        // The adapter wraps the accounts list itself; 3 is the same number this fragment puts as
        // accountStatus on the detail intent.
        adapter = new AccountListAdapter(getActivity(), accounts, listView, 3);
        pullToRefreshList.setAdapter(adapter);

        pullToRefreshList.setOnRefreshListener(this);
        pullToRefreshList.setOnScrollListener(this);
        pullToRefreshList.setOnItemClickListener(this);
    }

    private AsyncHttpResponseHandler createResponseHandler() {
        return new AccountXiangHandler(this);
    }

    /**
     * loading is reset even when the fragment is detached, so a later load is not blocked.
     */
    final void showNetworkError() {
        loading = false;
        if (isAdded()) {
            footerLoadingView.setVisibility(View.GONE);
            ToastUtils.showToastRes(getActivity(), R.string.network_error);
            pullToRefreshList.onRefreshComplete();
        }
    }

    /**
     * A null or empty page shows the no-more-data toast, and the empty view as well if page is
     * still 1. A non-empty page is appended and page advances, e.g. from 2 to 3 after the second
     * page arrives.
     */
    final void onAccountsLoaded(byte[] data) {
        loading = false;
        String str = new String(data);
        List<AccountBase> pageAccounts = gson.fromJson(str, listType);
        if (isAdded()) {
            footerLoadingView.setVisibility(View.GONE);
            if (pageAccounts == null || pageAccounts.isEmpty()) {
                app.showToast(R.string.load_none);
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
                accounts.addAll(pageAccounts);
                adapter.notifyDataSetChanged();
                page++;
            }
            pullToRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Returns to the first page; since onAccountsLoaded appends, accounts is emptied so the
        // old pages are not kept.
        page = 1;
        loadPage(1);
        //重置
        accounts.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // app is used later for the no-more-data toast.
        app = (RenledexApplication) getActivity().getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_account_xiang, container, false);
        initViews(inflater, root);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AccountBase accountBase = (AccountBase) parent.getItemAtPosition(position);
        if (accountBase != null) {
            Intent intent = new Intent(getActivity(), AccountDetailActivity.class);
            intent.putExtra("accountInfo", accountBase);
            intent.putExtra("accountStatus", 3);
            // When there is a password it follows the number after a space, e.g. number "A1" and
            // password "p9" give "A1 p9"; a null or empty password leaves the number alone.
            String password = accountBase.getPassword();
            String number = null;
            if (null != password && !password.equals("")) {
                number = accountBase.getNumber() + " " + password;
            } else {
                number = accountBase.getNumber();
            }
            intent.putExtra("accountNumber", number);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Fetches page 1 only when nothing is held, so returning to the fragment keeps the pages
        // already shown.
        if (accounts.isEmpty()) {
            loadPage(1);
        }
        super.onResume();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // If the list holds 11 items, count is 10, and the next page is requested only when
        // scrolling stops with position 10 visible and no request pending.
        int count = view.getCount() - 1;
        int position = view.getLastVisiblePosition();
        if (scrollState == SCROLL_STATE_IDLE && count == position && !loading) {
            loadPage(page);
        }
    }
}
