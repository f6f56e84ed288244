/*
 * Handles a page of chat history for ChatActivity. A non-empty JSON list is prepended to the
 * activity's messages, with the list and adapter created on first use. The view is then scrolled
 * and the page counter advanced. An empty or unparseable reply hides the header container, and
 * past page 1 it also shows a no-more toast. Both success paths end with the loading header hidden
 * and the more button shown.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.adapter.LetterAdapter;
import com.renledex.bean.LetterMsg;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class LoadHistoryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ChatActivity activity;
	/**
	 * When true, the list jumps to its last row after the insert; when false, it is set to
	 * position 10.
	 */
	private final boolean loadedFromStart;

	LoadHistoryResponseHandler(ChatActivity activity, boolean loadedFromStart) {
		this.activity = activity;
		this.loadedFromStart = loadedFromStart;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LogUtil.log(ChatActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(response);
		LogUtil.log(ChatActivity.TAG, "response " + responseString);
		List<LetterMsg> list = (List<LetterMsg>) GsonUtils.fromJson(responseString,
				GsonUtils.letterMsgListType);
		if (!ListUtils.isNullOrEmpty(list)) {
			if (activity.messages == null) {
				activity.messages = new ArrayList<LetterMsg>();
				activity.adapter = new LetterAdapter(activity, activity.messages,
						activity.uid, activity.friendUsername);
				activity.chatListView.setAdapter(activity.adapter);
			}
			if (list.size() == 10) {
				activity.moreButton.setVisibility(View.VISIBLE);
				activity.headerView.setVisibility(View.GONE);
			}
			// Inserting at index 0 puts older history above what is already shown. For example,
			// with 10 rows loaded and 10 more prepended, the old top row moves to index 10, so
			// setSelection(10) keeps it in view.
			activity.messages.addAll(0, list);
			activity.adapter.notifyDataSetChanged();
			if (loadedFromStart) {
				activity.chatListView.setSelection(activity.adapter.getCount());
			} else {
				activity.chatListView.setSelection(10);
			}

			activity.page++;
		} else {
			if (activity.page != 1) {
				ToastUtils.showToastRes(activity,
						R.string.load_none);
			}
			activity.headerContainer.setVisibility(View.GONE);
		}
		activity.headerView.setVisibility(View.GONE);
		activity.moreButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		LogUtil.log(ChatActivity.TAG, "onFailure statusCode " + statusCode);
	}

}
