/*
 * Dialog with no behaviour of its own beyond passing a theme resource id to the Dialog
 * constructor.
 */
package com.renledex.widget;

import android.app.Dialog;
import android.content.Context;

public class ThemedDialog extends Dialog {

    public ThemedDialog(Context context, int theme) {
        super(context, theme);
    }
}
