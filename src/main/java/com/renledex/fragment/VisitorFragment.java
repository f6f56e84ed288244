/*
 * Lists recent visitors for the uid given in the fragment arguments and loads more pages as the
 * list is scrolled to the end. A menu action clears them after confirmation. loadVisitors posts
 * uid and page with ListLoadHandler. The clear item opens a dialog whose positive button calls
 * clearVisitors, and ClearVisitorHandler empties visitors and refreshes the adapter on success.
 * The handlers reach context, footerView, adapter and visitors directly, and onCreateView sets
 * these before onResume triggers the first load.
 */
package com.renledex.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.VisitorListAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.UserM;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorFragment extends BaseFragment {
	static final String tag = LogUtil.makeLogTag(VisitorFragment.class);

	/**
	 * Set in onCreateView rather than onCreate; handlers use it for toasts.
	 */
	Context context;

	private ListView listView;

    private View emptyView;

	View footerView;

	BaseAdapter adapter;

	/**
	 * Null when there are no arguments or no "uid" entry, and sent as it is.
	 */
	private String uid;

	/**
	 * The adapter and ClearVisitorHandler share this list and change it in place.
	 */
	List<UserM> visitors = new ArrayList<UserM>();

	private void loadVisitors(int page) {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getVisitorListUrl(getActivity());

		RequestParams params = new RequestParams();
		// uid is read in onCreateView, which runs before onResume makes the first call here.
		params.put("uid", uid);
		params.put("page", String.valueOf(page));

		client.post(url, params, new ListLoadHandler(this));
	}

	private void initViews(LayoutInflater inflater, View v) {

        emptyView = v.findViewById(R.id.empty);

		View view = inflater.inflate(R.layout.listview_footerview, null);
		footerView = view.findViewById(R.id.footerview);

		listView = (ListView) v.findViewById(R.id.list);
		listView.addFooterView(view);
		adapter = new VisitorListAdapter(getActivity(), visitors);
		listView.setAdapter(adapter);
		// The fragment is its own scroll listener, so onScrollStateChanged drives paging.
		listView.setOnScrollListener(this);
	}

	private void showClearDialog() {
		// A confirm dialog with a title, a question and two buttons, each wired to a listener in
		// this package.
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("清空最近来访？")
				.setPositiveButton("确定", new ClearVisitorClickListener(this))
				.setNegativeButton("取消", new CancelClickListener(this))
				.create().show();
	}

	final void clearVisitors() {
		AsyncHttpClient client = HttpUtils.getClient();
		String url = Config.getInstance().getClearRecentVisitorUrl(context);
		// Both values come from the "renledex" preferences. Missing values default to empty strings
		// and are sent as they are.
		String username = PreferenceUtils.getStringPrefFrom(context,
				"renledex", "username", "");
		String passwordMd5 = PreferenceUtils.getStringPrefFrom(context,
				"renledex", "passwordMD5", "");

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", passwordMd5);

		// ClearVisitorHandler empties the shown list only if the server reports success.
		client.post(url, params, new ClearVisitorHandler(this));
	}

	@Override
	protected String getLogTag() {
		return tag;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.more, menu);
		// The "more" menu resource must contain an R.id.more item with a submenu; the clear item
		// is added to it here.
		SubMenu more = menu.findItem(R.id.more).getSubMenu();
		more.add(0, R.id.clear, 0, R.string.clear);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Without this, the options menu callbacks above and below are not called for this
		// fragment.
		setHasOptionsMenu(true);
		context = getActivity();
		View v = inflater.inflate(R.layout.fragment_game_list, container,
				false);

		initViews(inflater, v);

		Bundle arguments = getArguments();
		if (arguments != null) {
			uid = arguments.getString("uid");
		}

		return v;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Only the clear item is handled here; all other items go to the superclass.
		switch (item.getItemId()) {
		case R.id.clear:
			showClearDialog();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loads page 1 only while no visitors are shown, so a resume does not duplicate rows.
		if (visitors.isEmpty()) {
			loadVisitors(1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer view. With 10 visitors and the footer, lastItemPosition is
		// 10.
		int totalItemCount = view.getCount();
		int lastItemPosition = totalItemCount - 1;
		int lastVisiblePosition = view.getLastVisiblePosition();
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			LogUtil.log(tag, "lastItemPosition "
					+ lastItemPosition + " lastVisiblePosition "
					+ lastVisiblePosition);
			// Loads more only once scrolling has stopped with the last row, the footer, in view.
			if (lastItemPosition == lastVisiblePosition) {
				// PageUtils computes the page from the last position, an offset of 0 and 10.
				int page = PageUtils.getPageCountWithOffset(lastItemPosition,
						0, 10);
				loadVisitors(page);
			}
		}
	}
}
