/*
 * Async HTTP callback that loads a page of users into RelationPlayerActivity's list. onStart shows
 * the footer view and onFinish hides it, so the footer frames each request. A non-empty page is
 * merged into the activity's users, the adapter is notified and showGuide runs; a failed, null or
 * empty response shows the load-none toast.
 */
package com.renledex.activity;

import android.view.View;
import java.util.List;

import org.apache.http.Header;

import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

class RelationPlayerResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final RelationPlayerActivity activity;

    RelationPlayerResponseHandler(RelationPlayerActivity relationplayeractivity) {
        activity = relationplayeractivity;
    }

    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        LogUtil.log(RelationPlayerActivity.logTag, (new StringBuilder("onFailure statusCode ")).append(i).toString());
        ToastUtils.showToastRes(activity, R.string.load_none);
    }

    /**
     * This runs after success or failure.
     */
    public void onFinish() {
        super.onFinish();
        activity.footerView.setVisibility(View.GONE);
    }

    public void onStart() {
        super.onStart();
        activity.footerView.setVisibility(View.VISIBLE);
    }

    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        LogUtil.log(RelationPlayerActivity.logTag, (new StringBuilder("onSuccess statusCode ")).append(i).toString());
        String s = new String(abyte0);
        LogUtil.log(RelationPlayerActivity.logTag, (new StringBuilder("response ")).append(s).toString());
        Object obj = (List) GsonUtils.fromJson(s, GsonUtils.userMListType);
        // A null result and an empty list take the same path: both show the load-none toast and
        // leave users unchanged.
        if (obj != null) {
            if (!ListUtils.isNullOrEmpty(((List) (obj)))) {
                // The new page goes to ListUtils.addAllMoveToEnd with the activity's users as the
                // target, and the adapter is notified afterwards so the list redraws.
                ListUtils.addAllMoveToEnd(activity.users, ((List) (obj)));
                activity.adapter.notifyDataSetChanged();
                activity.showGuide();
            } else {
                ToastUtils.showToastRes(activity, R.string.load_none);
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.load_none);
        }
    }
}
