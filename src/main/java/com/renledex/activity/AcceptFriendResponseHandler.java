/*
 * Handles the server reply to accepting a friend request from a notification. It parses the JSON
 * body into a Statu object and shows a toast chosen by its status code, and on success rewrites
 * the item's note. Network failures go to the activity's showNetworkError.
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

class AcceptFriendResponseHandler extends AsyncHttpResponseHandler {

    final NotifyActivity activity;
    private final NotifyItem item;

    AcceptFriendResponseHandler(NotifyActivity activity, NotifyItem item) {
        this.activity = activity;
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
        // Status "1" means accepted and "2" means the users are already friends. An empty status
        // or any other value counts as failure.
        String status = statu.getStatus();
        if (!StringUtils.isEmpty(status)){
            if (status.equals("1")){
                ToastUtils.showToastRes(activity.getBaseContext(), R.string.control_success);
                // Rewrites the note with the author's name to record the acceptance. Only the item
                // object changes here, and this method does not refresh any adapter.
                item.setNote("您同意了" + item.getAuthor() + "的添加请求");
            }else if(status.equals("2")){
                ToastUtils.showToastRes(activity.getBaseContext(), R.string.isfriend);
            }else{
                ToastUtils.showToastRes(activity.getBaseContext(), R.string.control_fail);
            }
        }else{
            ToastUtils.showToastRes(activity.getBaseContext(), R.string.control_fail);
        }
    }
}
