/*
 * HTTP callback for VisitorFragment. It shows the list footer while a request runs and hides it
 * when the request ends, on success or failure. A decoded reply is appended to the fragment's
 * visitors, and then the adapter is refreshed. Failures and null or empty results all show the
 * same load_none toast. Each view and toast step is skipped once the fragment is no longer added,
 * because the reply can arrive after it has been detached.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class ListLoadHandler extends AsyncHttpResponseHandler {

	final VisitorFragment fragment;

	ListLoadHandler(VisitorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(int arg0, Header[] headers, byte[] arg2,
                          Throwable arg3) {
		LogUtil.log(VisitorFragment.tag, "onFailure statusCode " + arg0);
		if (fragment.isAdded()) {
			ToastUtils.showToastRes(fragment.getActivity(), R.string.load_none);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (fragment.isAdded()) {
			fragment.footerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fragment.isAdded()) {
			fragment.footerView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int arg0, Header[] headers, byte[] response) {
		LogUtil.log(VisitorFragment.tag, "onSuccess statusCode " + arg0);
		String res = new String(response);
		LogUtil.log(VisitorFragment.tag, "response " + res);
		// Decoding happens before the isAdded check, so a reply is parsed even for a detached
		// fragment. A null result takes the same toast path as an empty list.
		List list = (List) GsonUtils.fromJson(res,
				GsonUtils.userMListType);
		if (fragment.isAdded()) {
			if (list != null) {
				if (!ListUtils.isNullOrEmpty(list)) {
					// New rows are added to the fragment's own visitors list, which the adapter
					// reads, so notifyDataSetChanged is enough to show them.
					ListUtils.addAllMoveToEnd(fragment.visitors, list);
					fragment.adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToastRes(fragment.getActivity(),
							R.string.load_none);
				}
			} else {
				ToastUtils.showToastRes(fragment.getActivity(),
						R.string.load_none);
			}
		}
	}

}
