package com.renledex.activity;

import android.view.View;

import com.renledex.widget.ThemedDialog;

/**
 * Closes the dialog and does nothing else. No item or request is involved.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final ThemedDialog dialog;

    DismissDialogClickListener(NotifyActivity activity, ThemedDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
