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
import com.renledex.util.HttpUtils;
import com.renledex.util.ToastUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays a list of accounts with status 2
 * 
 * It implements endless scrolling and pull-to-refresh via PullToRefreshListView.
 * Users can view account details by clicking on an item.
 * 
 * States:
 * - Empty: Shown when no accounts are available
 * - Loading: Shown when loading more data in endless scroll mode
 */
public class AccountTaoFragment extends BaseFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	// UI components
	/** PullToRefreshListView container for the account list */
	private PullToRefreshListView pullToRefreshList;
	
	/** Actual ListView inside the PullToRefreshListView */
	private ListView listView;
	
	/** Reference to the footer view */
	private View headerView;
	
	/** View to show while loading more data in endless scroll */
	private View footerLoadingView;
	
	/** View to show when no accounts are available */
	private View emptyView;
	
	/** Adapter for displaying accounts in the ListView */
	private BaseAdapter adapter;
	
	/** Application instance for global access */
	private RenledexApplication app;

	// Data
	/** Next page to load */
	private int page = 1;
	
	/** True while a page request is pending */
	private boolean loading;
	
	/** List of accounts displayed in the ListView */
	private List<AccountBase> accounts = new ArrayList<AccountBase>();
	
	/** JSON parser for API responses */
	private Gson gson = new Gson();
	
	/** Type token for parsing List<AccountBase> */
	Type listType = new AccountTaoTypeToken(this).getType();

	/**
	 * Loads a page of accounts asynchronously from the server
	 * 
	 * This method initiates a network request to fetch accounts from the server.
	 * It updates the UI to show loading state and handles both success and failure cases.
	 * On success, it updates the account list with new data.
	 * On failure, it shows an error message to the user.
	 * 
	 * @param page The page number to load
	 */
	private void loadPage(int page) {
		// Show loading indicator
		footerLoadingView.setVisibility(View.VISIBLE);
		loading = true;
		
		// Create HTTP client and prepare API call
		AsyncHttpClient client = HttpUtils.getClient();
		// Every page request gets a new client call and a new handler from createResponseHandler.
		String url = Config.getAccountListUrl(getActivity());
		
		// Set up request parameters for status 2 accounts with pagination
		RequestParams params = new RequestParams();
		// Status "2" matches adapter type 2 and the accountStatus extra 2 sent by onItemClick.
		params.put("accountStatus", "2");
		params.put("page", String.valueOf(page));

		// Execute the asynchronous network request
		client.post(url, params, createResponseHandler());
	}

	/**
	 * Initializes and configures all UI components of the fragment
	 * 
	 * This method:
	 * - Set up the ListView with PullToRefreshListView wrapper
	 * - Add footer view for loading indicator
	 * - Create and set the account list adapter
	 * - Configure refresh, scroll, and click listeners
	 * 
	 * @param inflater Layout inflater for creating views
	 * @param root Root view to which UI components are attached
	 */
	private void initViews(LayoutInflater inflater, View root) {
		// Set up empty view
		emptyView = root.findViewById(R.id.empty);
		
		// Set up footer loading view
		headerView = inflater.inflate(R.layout.listview_footerview, null);
		// Only this inner view is shown or hidden; the footer row itself stays in the list.
		footerLoadingView = headerView.findViewById(R.id.footerview);
		
		// Set up PullToRefreshListView
		pullToRefreshList = (PullToRefreshListView) root.findViewById(R.id.list);
		listView = pullToRefreshList.getRefreshableView();
		// The footer is added before the adapter is set, which older ListView versions require.
		listView.addFooterView(headerView);
		
		// Create and set the adapter with type 2
		adapter = new AccountListAdapter(getActivity(), accounts, listView, 2);
		pullToRefreshList.setAdapter(adapter);

		// Configure event listeners
		pullToRefreshList.setOnRefreshListener(this);
		pullToRefreshList.setOnScrollListener(this);
		pullToRefreshList.setOnItemClickListener(this);
	}

	/**
	 * Creates the handler that processes the server responses
	 * 
	 * @return An AsyncHttpResponseHandler instance for processing server responses
	 */
	private AsyncHttpResponseHandler createResponseHandler() {
		return new AccountTaoHandler(this);
	}

	final void showNetworkError() {
		loading = false;
		if (isAdded()) {
			footerLoadingView.setVisibility(View.GONE);
			ToastUtils.showToastRes(getActivity(), R.string.network_error);
			pullToRefreshList.onRefreshComplete();
		}
	}

	/**
	 * Parses the response, then updates views only if still attached. A non-empty page is appended
	 * and advances page; an empty page leaves it unchanged.
	 */
	final void onAccountsLoaded(byte[] data) {
		loading = false;
		String str = new String(data);
		List<AccountBase> pageAccounts = gson.fromJson(str, listType);
		if (!isAdded()) {
			return;
		}
		footerLoadingView.setVisibility(View.GONE);
		if (pageAccounts == null || pageAccounts.isEmpty()) {
			app.showToast(R.string.load_none);
			// page is still 1 only when no page has loaded yet, so the empty view is shown only
			// then.
			if (page == 1) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			emptyView.setVisibility(View.GONE);
			accounts.addAll(pageAccounts);
			adapter.notifyDataSetChanged();
			// page holds the next page to request. After two filled pages it is 3.
			page++;
		}
		pullToRefreshList.onRefreshComplete();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		accounts.clear();
		adapter.notifyDataSetChanged();
		loadPage(1);
	}

	/**
	 * app is read before super.onCreate. The fragment is already attached at this point, so
	 * getActivity is available.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Get application instance for global access
		app = (RenledexApplication) getActivity().getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_account_tao, container,
				false);
		initViews(inflater, root);
		return root;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Get the clicked account from the adapter
		AccountBase accountBase = (AccountBase) parent
				.getItemAtPosition(position);
		// The footer row yields null here, so tapping it opens nothing.
		if (accountBase != null) {
			Intent intent = new Intent(getActivity(),
					AccountDetailActivity.class);
			intent.putExtra("accountInfo", accountBase);
			// Set account status to 2
			intent.putExtra("accountStatus", 2);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		// The first page loads only while the list is empty, so returning to this screen keeps the
		// loaded rows.
		if (accounts.isEmpty()) {
			loadPage(1);
		}
		super.onResume();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// count - 1 is the last row, which is the loading footer. For example, with 21 rows the
		// next page loads when scrolling stops with position 20 visible.
		int count = view.getCount() - 1;
		int position = view.getLastVisiblePosition();
		if (scrollState == SCROLL_STATE_IDLE && count == position && !loading) {
			loadPage(page);
		}
	}
}
