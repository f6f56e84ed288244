/*
 * Handles the confirm button of the add-friend dialog: on click it has the adapter post the agree
 * request with the stored uid, fuid and notifyId, then closes the dialog.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.widget.ThemedDialog;

/**
 * 添加好友按钮点击监听器
 */
class AddFriendConfirmListener implements View.OnClickListener {
    private final String uid;
    private final String fuid;
    private final String notifyId;
    private final ThemedDialog dialog;
    final FriendMessageAdapter adapter;

    AddFriendConfirmListener(FriendMessageAdapter adapter, String uid, String fuid, String notifyId, ThemedDialog dlg) {
        this.adapter = adapter;
        this.uid = uid;
        this.fuid = fuid;
        this.notifyId = notifyId;
        this.dialog = dlg;

    }

    @Override
    public void onClick(View v) {
        // The post is asynchronous, so the dialog closes without waiting for the server's reply.
        adapter.agreeAddFriend(uid, fuid, notifyId);
        dialog.dismiss();
    }
}
