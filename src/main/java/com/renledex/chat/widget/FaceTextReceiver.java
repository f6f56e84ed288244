/*
 * Takes the text in the message_face_to_text extra of each received broadcast and hands it to
 * MessageSendLayout.setText, which puts it in at the input's cursor.
 */
package com.renledex.chat.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FaceTextReceiver extends BroadcastReceiver {

	final MessageSendLayout layout;

	FaceTextReceiver(MessageSendLayout mLayout) {
		layout = mLayout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String text = intent.getStringExtra("message_face_to_text");
		layout.setText(text);
	}
}
