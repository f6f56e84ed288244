/*
 * Dialog button listener that accepts a friend request through agreeAddFriend and closes the
 * dialog. It then marks the item read locally and refreshes notifyAdapter; the read flag changes
 * at once, whatever the request's outcome.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;

class MarkNoteReadClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    MarkNoteReadClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.agreeAddFriend(item);
        dialog.dismiss();
        item.setIsNew("0");// 修改为已读
        activity.notifyAdapter.notifyDataSetChanged();
    }
}
