/*
 * Async HTTP callback that parses the response into a ResultM and, when errcode is 0, sets the
 * cached boolean "installed_app_list_updated" to true. Failures are only logged, so the flag keeps
 * its earlier value.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;

class InstalledAppListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RenledexFragmentActivity activity;

    InstalledAppListResponseHandler(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        // A null result or any nonzero errcode writes nothing; for example errcode 1 leaves the
        // flag as it was.
        ResultM resultm = GsonUtils.fromJson(s, ResultM.class);
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("result ")).append(resultm).toString());
        if (resultm != null && resultm.getErrcode() == 0)
            PreferenceUtils.putCacheBoolean(activity.activity, "installed_app_list_updated", true);
    }
}
