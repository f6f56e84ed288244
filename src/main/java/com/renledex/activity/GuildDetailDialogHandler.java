/*
 * Handles the response that picks a dialog on the guild detail screen. A network failure shows a
 * network error toast, and an unparsable body shows a system error toast. When errcode is 0,
 * status 1 opens a JoinGuildDialog built from the loaded guild, and any other status opens a
 * GuildTipDialog. A nonzero errcode shows nothing, and unlike the other ResultM handlers this one
 * never toasts the server message.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.ui.dialog.GuildTipDialog;
import com.renledex.ui.dialog.JoinGuildDialog;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildDetailDialogHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDetailActivity activity;

    GuildDetailDialogHandler(final GuildDetailActivity activity) {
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
        if (result != null) {
            int errCode = result.getErrcode();
            if (errCode == 0) {
                // Only status 1 leads to the join dialog; 0 or any other value, including codes
                // the server adds later, gives the tip dialog.
                if (result.getStatus() == 1) {
                    // The name and verify flag come from activity.guild, not from this response,
                    // so the guild detail must already be loaded when this arrives.
                    new JoinGuildDialog(activity.activity, activity.activity, activity.guild.getName(),
                            activity.guild.isVerify()).show();
                } else {
                    new GuildTipDialog(activity.activity, activity.activity).show();
                }
            }
        } else {
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
