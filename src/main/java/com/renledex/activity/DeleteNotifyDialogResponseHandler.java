/*
 * Handles the reply to a notification delete that showed a progress dialog. On status "1" it
 * removes the item from the activity's notifyItems and refreshes notifyAdapter; otherwise it shows
 * a delete-failure toast. The progress dialog is dismissed after both a reply and a network
 * failure.
 */
package com.renledex.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.NotifyItem;
import com.renledex.bean.Statu;
import com.renledex.util.GsonUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class DeleteNotifyDialogResponseHandler extends AsyncHttpResponseHandler {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ProgressDialog progressDialog;

    DeleteNotifyDialogResponseHandler(NotifyActivity notifyActivity, NotifyItem item, ProgressDialog progressDialog) {
        this.activity = notifyActivity;
        this.item = item;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        Statu statu = (Statu) GsonUtils.fromJson(result, GsonUtils.statuType);
        // A null parse result becomes a null status, which then takes the failure branch along
        // with empty values and values other than "1".
        String status = statu == null ? null : statu.getStatus();
        if (StringUtils.isEmpty(status) || !status.equals("1")) {
            ToastUtils.showToastRes(activity, R.string.delete_fail);
        } else {
            ToastUtils.showToastRes(activity, R.string.delete_success);
            activity.notifyItems.remove(item);
            activity.notifyAdapter.notifyDataSetChanged();
        }
        // Runs after either branch, so the dialog does not outlive the reply.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
