/*
 * Confirms a deletion from a dialog: a click hands the bound notification item to the activity's
 * deleteNotifyItem and then closes the dialog.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;

class ConfirmItemClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    ConfirmItemClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deleteNotifyItem(item);
        dialog.dismiss();
    }
}
