/*
 * Handles a notification delete reply with no progress dialog. Status "1" removes the item from
 * notifyItems, refreshes notifyAdapter and shows a success toast. Any other outcome shows a
 * generic failure toast, and network errors go to showNetworkError.
 */
package com.renledex.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.NotifyItem;
import com.renledex.bean.Statu;
import com.renledex.util.GsonUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class DeleteNotifyResponseHandler extends AsyncHttpResponseHandler {
    final NotifyActivity activity;
    private final NotifyItem item;

    DeleteNotifyResponseHandler(NotifyActivity notifyActivity, NotifyItem item) {
        this.activity = notifyActivity;
        this.item = item;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        Statu statu = (Statu) GsonUtils.fromJson(result, GsonUtils.statuType);
        // A null parse result, an empty status and any value other than "1" are all treated as
        // failure.
        String status = statu == null ? null : statu.getStatus();
        if (StringUtils.isEmpty(status) || !status.equals("1")) {
            ToastUtils.showToastRes(activity.getBaseContext(), R.string.control_fail);
        } else {
            activity.notifyItems.remove(item);
            activity.notifyAdapter.notifyDataSetChanged();
            ToastUtils.showToastRes(activity.getBaseContext(), R.string.control_success);
        }
    }
}
