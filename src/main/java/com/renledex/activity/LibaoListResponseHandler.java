/*
 * Async HTTP callback that fills PushLibaoActivity's list from a JSON account list: a non-empty
 * result replaces the activity's accounts, builds a new AccountListAdapter over them and sets it
 * on the list view.
 */
package com.renledex.activity;

import java.util.List;

import org.apache.http.Header;

import com.renledex.adapter.AccountListAdapter;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;

class LibaoListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final PushLibaoActivity activity;

    LibaoListResponseHandler(PushLibaoActivity pushlibaoactivity) {
        activity = pushlibaoactivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(PushLibaoActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(PushLibaoActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log(PushLibaoActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        List list = (List) GsonUtils.fromJson(s, GsonUtils.accountListType);
        // A null or empty parse leaves the previous accounts and adapter in place instead of
        // clearing the list.
        if (!ListUtils.isNullOrEmpty(list)) {
            activity.accounts = list;
            // A new adapter is built on each non-empty response; the final argument 1 is handed to
            // AccountListAdapter as is.
            activity.adapter = new AccountListAdapter(activity, activity.accounts, activity.listView, 1);
            activity.listView.setAdapter(activity.adapter);
        }
    }
}
