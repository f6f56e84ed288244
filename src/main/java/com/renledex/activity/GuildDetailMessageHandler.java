/*
 * Reports the result of a message request from the guild detail screen by toasting the server's
 * message. Errcode is never read and no screen state changes. A network failure shows a network
 * error toast, and an unparsable body shows a system error toast.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildDetailMessageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDetailActivity activity;

    GuildDetailMessageHandler(final GuildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildDetailActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildDetailActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildDetailActivity.TAG, "response " + response);

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildDetailActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            // A parsed result with an empty message shows no toast at all, so a successful send
            // can pass with no visible feedback.
            if (!StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(activity.activity, msg);
            }
        } else {
            // Only a body that cannot be read as ResultM reaches this system error, separate from
            // the network error in onFailure.
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
