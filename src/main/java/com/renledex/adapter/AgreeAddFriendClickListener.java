/*
 * Click handler for the type button of a friend-message row. For rows whose type is "friend" it
 * opens the add-friend dialog with the row's note, the adapter's uid, fuid and notifyId; other
 * types do nothing.
 */
package com.renledex.adapter;

import android.view.View;

/**
 * "同意"按钮点击监听器
 */
class AgreeAddFriendClickListener implements View.OnClickListener {
    private final String type;
    private final String note;
    private final String fuid;
    private final String notifyId;
    final FriendMessageAdapter adapter;

    AgreeAddFriendClickListener(FriendMessageAdapter adapter, String type, String note, String fuid, String notifyId) {
        this.adapter = adapter;
        this.type = type;
        this.note = note;
        this.fuid = fuid;
        this.notifyId = notifyId;
    }

    @Override
    public void onClick(View v) {
        // type must be non-null, since equals is called on it.
        if (type.equals("friend")) {
            adapter.showAddFriendDialog(note, adapter.uid, fuid, notifyId);
        }
    }
}
