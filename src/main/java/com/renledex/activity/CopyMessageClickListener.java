/*
 * Click handler for the copy entry of a chat message popup. It passes the message text to the chat
 * activity's clipboard helper, shows a copied toast, then closes the popup it was built with.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.LetterMsg;
import com.renledex.util.ToastUtils;
import com.renledex.widget.ThemedDialog;

class CopyMessageClickListener implements View.OnClickListener {
	final ChatActivity activity;
	private final LetterMsg message;
	private final ThemedDialog popup;

	CopyMessageClickListener(ChatActivity activity, LetterMsg message,
			ThemedDialog popup) {
		this.activity = activity;
		this.message = message;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		String str = message.getContent();
		activity.copyToClipboard(str);
		ToastUtils.showToastRes(activity, R.string.copyto_board);
		popup.dismiss();
	}
}
