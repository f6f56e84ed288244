/*
 * Handles the server reply to sending a chat message. When the body parses into a ResultM with
 * status 1, it builds a local LetterMsg from the sent text, the current time, the user id and a
 * stored avatar. It appends that message, creating the list and adapter if needed, and scrolls to
 * the end. Every outcome, failure included, clears the activity's sending flag.
 */
package com.renledex.activity;

import com.renledex.adapter.LetterAdapter;
import com.renledex.bean.LetterMsg;
import com.renledex.bean.ResultM;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;

import org.apache.http.Header;

class SendMessageResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final ChatActivity activity;
	private final String message;

	SendMessageResponseHandler(ChatActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LogUtil.log(ChatActivity.TAG, "onSuccess statusCode " + statusCode);
		String responseString = new String(response);
		LogUtil.log(ChatActivity.TAG, "response " + responseString);
		ResultM result = GsonUtils.fromJson(responseString,
				ResultM.class);
		if (result != null) {
			int status = result.getStatus();
			if (status == 1) {
				if (activity.messages == null) {
					activity.messages = new ArrayList<LetterMsg>();
					activity.adapter = new LetterAdapter(activity, activity.messages,
							activity.uid, activity.friendUsername);
					activity.chatListView.setAdapter(activity.adapter);
				}

				LetterMsg msgObject = new LetterMsg();
				msgObject.setContent(message);
				// The date is stored as whole seconds in string form; for example, 12345678 ms
				// becomes "12345".
				msgObject.setDate(String.valueOf(System.currentTimeMillis() / 1000));
				msgObject.setUid(activity.uid);
				msgObject.setAvatar(AndroidUtils.getRenledexString(activity,
						"avatar"));

				activity.messages.add(msgObject);
				activity.adapter.notifyDataSetChanged();
				activity.chatListView.setSelection(activity.adapter.getCount());
			}

		}
		// The flag is cleared outside the status check, so a rejected or unparseable reply still
		// allows the next send.
		activity.sending = false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
			Throwable e) {
		LogUtil.log(ChatActivity.TAG, "onFailure statusCode " + statusCode);
		activity.sending = false;
	}

}
