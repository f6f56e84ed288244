/*
 * Starts deleting a private-message conversation. It shows a progress dialog, then posts the
 * current uid and the letter's msgtoid as fuid to the delete URL from Config. The progress dialog
 * is passed to DeleteLetterResponseHandler, which dismisses it when the reply arrives.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.bean.Letter;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.widget.ThemedDialog;

class DeleteLetterClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final Letter letter;
    private final ThemedDialog dialog;

    DeleteLetterClickListener(NotifyActivity activity, Letter letter, ThemedDialog dialog) {
        this.activity = activity;
        this.letter = letter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final ProgressDialog progressDialog = ProgressDialog.show(activity,
                "", activity.getResources().getString(R.string.deleting));

        AsyncHttpClient client = HttpUtils.getClient();
        String url = Config.getDelPrivateByIdUrl(activity.getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("uid", activity.uid);
        params.put("fuid", letter.getMsgtoid());
        client.post(url, params, new DeleteLetterResponseHandler(this,letter,progressDialog));

        // The confirmation dialog closes as soon as the request is sent, while the progress dialog
        // stays up until the handler finishes.
        dialog.dismiss();
    }
}
