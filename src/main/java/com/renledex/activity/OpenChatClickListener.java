/*
 * Opens the chat screen for a private-message thread. It first asks the activity to update the
 * letter's status, then starts ChatActivity with the current uid, the other party's id from
 * msgtoid and their username. Finally it closes the dialog.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.Letter;
import com.renledex.widget.ThemedDialog;

class OpenChatClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final Letter letter;
    private final ThemedDialog dialog;

    OpenChatClickListener(NotifyActivity activity, Letter letter, ThemedDialog dialog) {
        this.activity = activity;
        this.letter = letter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.changeLetterStatus(letter);
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", activity.uid);
        intent.putExtra("fuid", letter.getMsgtoid());
        intent.putExtra("friendUsername", letter.getTousername());

        activity.startActivity(intent);
        dialog.dismiss();
    }
}
