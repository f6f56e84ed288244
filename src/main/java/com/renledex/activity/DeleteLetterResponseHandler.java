/*
 * Finishes a private-message delete started by DeleteLetterClickListener and reaches the activity
 * through that parent. On JSON status "1" it removes the letter from the activity's list and
 * refreshes the adapter. An empty body, an empty status or any other status only shows a failure
 * toast. Every path, success or failure, dismisses the progress dialog if it is still showing.
 */
package com.renledex.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Letter;
import com.renledex.bean.Statu;
import com.renledex.util.GsonUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class DeleteLetterResponseHandler extends AsyncHttpResponseHandler {

    final DeleteLetterClickListener parent;
    private final Letter letter;
    private final ProgressDialog progressDialog;

    DeleteLetterResponseHandler(DeleteLetterClickListener parent, Letter letter, ProgressDialog progressDialog) {
        this.parent = parent;
        this.letter = letter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        parent.activity.showNetworkError();
        // Checked before dismissing because the dialog may already be closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        // An empty body is caught before parsing and returns early, so this branch must dismiss
        // the progress dialog itself.
        if (StringUtils.isEmpty(result)) {
            ToastUtils.showToastRes(parent.activity.getBaseContext(), R.string.delete_fail);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        Statu statu = (Statu) GsonUtils.fromJson(result, GsonUtils.statuType);
        String status = statu.getStatus();
        if (StringUtils.isEmpty(status)) {
            ToastUtils.showToastRes(parent.activity.getBaseContext(), R.string.control_fail);
        } else if (status.equals("1")) {
            ToastUtils.showToastRes(parent.activity.getBaseContext(), R.string.delete_success);
            // Removes the matching letter from the list that backs letterAdapter, then notifies
            // the adapter so the list redraws.
            parent.activity.letters.remove(letter);
            parent.activity.letterAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastRes(parent.activity.getBaseContext(), R.string.control_fail);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
