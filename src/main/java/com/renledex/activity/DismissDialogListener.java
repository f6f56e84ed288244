/*
 * Dialog button listener that only dismisses the dialog; neither the stored activity nor the
 * button index is read.
 */
package com.renledex.activity;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final RenledexFragmentActivity activity;

    DismissDialogListener(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
