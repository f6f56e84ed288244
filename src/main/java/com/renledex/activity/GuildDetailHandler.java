/*
 * Loads guild details into GuildDetailActivity. The body is parsed as a GuildDetail wrapper whose
 * data is a Guild. Errcode -1 shows a not-found toast and closes the screen. Otherwise a present
 * Guild is bound after setLoading(false). A network failure, missing data or an unparsable body
 * each call setLoading(true) and show an error toast.
 */
package com.renledex.activity;

import android.widget.Toast;

import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.bean.GuildDetail;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * Async http response hander of guild detail request.
 * 
 */
class GuildDetailHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDetailActivity activity;

    GuildDetailHandler(GuildDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildDetailActivity.TAG, "onFailure statusCode " + statusCode);
        // true is the value passed on every error path, while false is passed only just before a
        // guild is bound.
        activity.setLoading(true);
        ToastUtils.showToastRes(activity.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildDetailActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildDetailActivity.TAG, "response " + response);

        GuildDetail guild = GsonUtils.fromJson(response, GuildDetail.class);
        LogUtil.info(GuildDetailActivity.TAG, "result " + guild);
        if (guild != null) {
            int errCode = guild.getErrcode();
            // Only -1 counts as missing; any other code, 0 or not, goes on to bind the data if the
            // wrapper carries it.
            if (errCode == -1) {// guild not exists
                // The activity itself is the Toast context here, while the other paths go through
                // ToastUtils with activity.activity.
                Toast.makeText(activity, R.string.text_guild_not_exist, Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
            } else {
                Guild guildInfo = guild.getData();
                if (guildInfo != null) {
                    // Loading is set to false on this one path, where a Guild is actually
                    // available to bind.
                    activity.setLoading(false);
                    activity.bindGuild(guildInfo);
                } else {
                    // A readable wrapper with no data is treated like a parse failure.
                    activity.setLoading(true);
                    ToastUtils.showToastRes(activity.activity, R.string.system_error);
                }
            }
        } else {
            activity.setLoading(true);
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
