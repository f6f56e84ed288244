/*
 * Async HTTP callback that parses a JSON app list and hands it to
 * RenledexFragmentActivity.saveAppList; failures are only logged with their status code.
 */
package com.renledex.activity;

import java.util.List;

import org.apache.http.Header;

import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

class AppListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RenledexFragmentActivity activity;

    AppListResponseHandler(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        // The body bytes are decoded with the platform default charset before parsing.
        String s = new String(abyte0);
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        // GsonUtils.appBeanListType supplies the generic element type; the result reaches
        // saveAppList with no null or empty check, so saveAppList receives whatever parsing
        // yields.
        List list = (List) GsonUtils.fromJson(s, GsonUtils.appBeanListType);
        LogUtil.log(RenledexFragmentActivity.logTag, (new StringBuilder("result ")).append(list).toString());
        activity.saveAppList(list);
    }
}
