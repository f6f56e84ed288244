/*
 * Click handler for the delete entry of a chat message popup. It shows a progress dialog, posts
 * the user id and message id to the delete URL from Config, and closes the popup at once. The
 * progress dialog goes to DeleteMessageResponseHandler, which closes it and updates the list when
 * the reply arrives.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.LetterMsg;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.widget.ThemedDialog;

class DeleteMessageClickListener implements View.OnClickListener {
	final ChatActivity activity;
	private final LetterMsg message;
	private final ThemedDialog popup;

	DeleteMessageClickListener(ChatActivity activity, LetterMsg message,
			ThemedDialog popup) {
		this.activity = activity;
		this.message = message;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		ProgressDialog progressDialog = ProgressDialog.show(activity, "",
				activity.getResources().getString(R.string.deleting));

		String url = Config.getDelMsgByIdUrl(activity);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("uid", activity.uid);
		params.put("pmid", message.getId());

		HttpUtils.sendRequest(url, params, new DeleteMessageResponseHandler(this,
				message, progressDialog));
		popup.dismiss();
	}
}
