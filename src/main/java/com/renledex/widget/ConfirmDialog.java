package com.renledex.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.R;

/**
 * Message dialog whose buttons go to the caller's click listener, which tells them apart by id:
 * R.id.cancel, and R.id.guild_apply_giftbag_notify_btn for the confirming button. The caller
 * dismisses it. Built in one chain: new ConfirmDialog(context).setContent(...).show();
 */
public class ConfirmDialog {
    private final Dialog dialog;
    private final TextView messageView;
    private final TextView codeView;
    private final TextView cancelButton;
    private final TextView sureButton;

    public ConfirmDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        messageView = (TextView) view.findViewById(R.id.tv_message);
        codeView = (TextView) view.findViewById(R.id.content_tv);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        sureButton = (TextView) view.findViewById(R.id.guild_apply_giftbag_notify_btn);
        dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        dialog.setContentView(view);
    }

    /**
     * Two buttons: a question in the given colour and gravity, with cancel and confirm.
     */
    public ConfirmDialog setContent(String message, int color, int gravity, String cancelText, String sureText,
                                    View.OnClickListener listener) {
        messageView.setText(message);
        messageView.setTextColor(color);
        messageView.setGravity(gravity);
        codeView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(listener);
        sureButton.setText(sureText);
        sureButton.setOnClickListener(listener);
        return this;
    }

    /**
     * One button: a result message in the given colour, with an optional code below it. The
     * button carries the code (or "") as its tag, so the listener can copy it.
     */
    public ConfirmDialog setContent(String message, String code, int color, String sureText,
                                    View.OnClickListener listener) {
        messageView.setText(message);
        messageView.setTextColor(color);
        codeView.setText(code);
        codeView.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        sureButton.setText(sureText);
        sureButton.setTag(code == null ? "" : code);
        sureButton.setOnClickListener(listener);
        return this;
    }

    public ConfirmDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
