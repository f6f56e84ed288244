/*
 * Async HTTP callback that parses the response JSON into a Config and stores it through
 * Config.writeConfig, using the activity as context; failures are only logged with their status
 * code.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.renledex.config.Config;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

class ConfigResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RenledexFragmentActivity activity;

    ConfigResponseHandler(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        // The body is decoded with the platform default charset and logged in full before parsing.
        String s = new String(abyte0);
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        Config config = GsonUtils.fromJson(s, Config.class);
        // The parsed Config goes to writeConfig unchecked, so whatever GsonUtils.fromJson returns,
        // null included, is passed on.
        Config.writeConfig(activity, config);
    }
}
