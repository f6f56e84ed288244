/*
 * Applies the sign-in response to the guild detail screen. A network failure shows an error toast,
 * and an unparsable body shows a system error toast. Unless errcode is -1, three things happen:
 * the button switches to the signed-in text, the count view shows the returned count when one is
 * present, and the current time is saved to preferences. The key for that time combines the user
 * id and the date given when the handler was built.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * Async http response hander of guild sign in request.
 * 
 */
class GuildDetailSignInHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildDetailActivity activity;
    /**
     * The date string is taken at construction and only used to build the preference key, so it
     * reflects when the request was made, not when the response arrives.
     */
    private final String date;

    GuildDetailSignInHandler(final GuildDetailActivity activity, final String date) {
        this.activity = activity;
        this.date = date;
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
            if (!StringUtils.isEmpty(msg)) {
                // The message is toasted for every code, including -1, before the sign-in state is
                // changed.
                ToastUtils.showToastText(activity.activity, msg);
            }
            int errCode = result.getErrcode();
            // Any code except -1 counts as signed in, so for example errcode 0 or 2 both update
            // the button and write the timestamp.
            if (errCode != -1) {
                // update sign in button text
                activity.signInButton.setText(R.string.guild_has_sign_in);

                // update sign in count text
                String count = result.getSignInCount();
                // An empty count leaves the previous count text in place. The stored key is userId
                // + "-" + date, so user 42 with date string d gives "42-d" holding
                // System.currentTimeMillis().
                if (!StringUtils.isEmpty(count)) {
                    activity.signInCountView.setText(activity.activity.getString(
                            R.string.guild_sign_in_count, count));
                }

                // cache签到时间
                // key包含用户id和日期
                PreferenceUtils.putLongPref(activity.activity, activity.userId + "-" + date,
                        System.currentTimeMillis());
            }
        } else {
            ToastUtils.showToastRes(activity.activity, R.string.system_error);
        }
    }
}
