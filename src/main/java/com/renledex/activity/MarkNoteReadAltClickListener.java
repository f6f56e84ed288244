/*
 * Dialog button listener that declines a friend request through the activity's refuseAddFriend and
 * closes the dialog. It then marks the notification read locally by setting isNew to "0" and
 * refreshing notifyAdapter.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;

class MarkNoteReadAltClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    MarkNoteReadAltClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.refuseAddFriend(item);
        dialog.dismiss();
        item.setIsNew("0");// 修改为已读
        activity.notifyAdapter.notifyDataSetChanged();
    }
}
