/*
 * Closes the given ThemedDialog when clicked and does nothing else; the add-friend dialog wires it
 * to its cancel button.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.widget.ThemedDialog;

/**
 * 关闭对话框点击监听器
 */
class DismissDialogListener implements View.OnClickListener {

    private final ThemedDialog dialog;
    final FriendMessageAdapter adapter;

    DismissDialogListener(FriendMessageAdapter adapter, ThemedDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
