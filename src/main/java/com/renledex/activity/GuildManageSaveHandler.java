/*
 * Handles the response to the guild settings save request. A network failure shows an error toast.
 * A parsed ResultM has its non-empty message toasted. On errcode 0 the activity sets RESULT_OK and
 * finishes, so the screen that started it can tell the save succeeded. An unparsable body is
 * dropped with no toast.
 */
package com.renledex.activity;

import android.app.Activity;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class GuildManageSaveHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildManageActivity activity;

    GuildManageSaveHandler(final GuildManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildManageActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.activity, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildManageActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildManageActivity.TAG, "response " + response);

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildManageActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                // The message appears for any code, so a rejected save still explains itself while
                // the screen stays open.
                ToastUtils.showToastText(activity.activity, msg);
            }
            int errCode = result.getErrcode();
            if (errCode == 0) {
                // setResult has to run before finish, or the calling activity receives no
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
