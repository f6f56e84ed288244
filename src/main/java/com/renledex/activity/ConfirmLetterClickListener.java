/*
 * Dialog confirm button that passes its bound NotifyItem to the activity's deleteNotifyItem, then
 * dismisses the dialog.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;

class ConfirmLetterClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    ConfirmLetterClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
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
