/*
 * Supplies BaseListFragment with what is specific to the TreasuryDb list. This is the treasury
 * database URL, a request carrying only the page number, and a cache key for each page. It also
 * provides a TreasuryAdapter over the base class's items and Gson decoding of the reply into
 * TreasuryDb entries.
 */
package com.renledex.fragment;

import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.renledex.adapter.TreasuryAdapter;
import com.renledex.base.BaseListFragment;
import com.renledex.bean.TreasuryDb;
import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PageUtils;

import java.util.List;

public class TreasuryDatabaseFragment extends BaseListFragment<TreasuryDb> {
	private static final String TAG = LogUtil
			.makeLogTag(TreasuryDatabaseFragment.class);

	@Override
	protected RequestParams buildParams(int page) {
		RequestParams params = new RequestParams();
		params.put("page", String.valueOf(page));
		return params;
	}

	@Override
	protected String getCacheKey(int page) {
		// The key is built from TreasuryDatabaseList and the page number, so each page has its own
		// cache entry.
		return PageUtils.buildKey("TreasuryDatabaseList", page);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new TreasuryAdapter(getActivity(), items);
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected String getListUrl() {
		return Config.getTreasuryDatabaseUrl(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<TreasuryDb> parseList(String res) {
		return (List<TreasuryDb>) GsonUtils.fromJson(res,
				GsonUtils.treasuryDbListType);
	}

}
