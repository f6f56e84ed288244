/*
 * Long-press handler for the chat list that shows the activity's dialog for the pressed LetterMsg
 * when one exists. It returns false, so the long press is not reported as consumed.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.LetterMsg;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatActivity activity;

	MessageLongClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		LetterMsg message = (LetterMsg) parent.getItemAtPosition(position);
		if (message != null) {
			activity.showMessageDialog(message);
		}
		return false;
	}

}
