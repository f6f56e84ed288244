/*
 * Wraps a platform Dialog around an inflated layout; the setters return this for chaining, and
 * dismiss checks isShowing first, so calling it before show or twice does nothing.
 */
package com.renledex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.R;

/**
 * Spinner with a message, shown while a request runs. Built in one chain:
 * new LoadingDialog(context).setMessage(text).show(); Back closes it.
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(view);
        // A touch outside is ignored, while Back still cancels as the dialog default.
        dialog.setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public LoadingDialog setMessage(int resId) {
        messageView.setText(resId);
        return this;
    }

    public LoadingDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
