/*
 * Processes the server's answer to a like request sent by CommentUpClickListener. The body is
 * parsed as ResultM, and its status picks the outcome. Status 0 shows a failure toast. Status 1
 * adds one to the comment's like count in memory and redraws the list through the adapter. Status
 * 2 shows the zanguo toast. Network failures, unparsed bodies and other statuses only log, so the
 * user sees nothing.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.NewsComment;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class CommentUpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final CommentUpClickListener parent;
    private final NewsComment comment;

    CommentUpResponseHandler(CommentUpClickListener parent, NewsComment comment) {
        this.parent = parent;
        this.comment = comment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(NewsCommentActivity.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(NewsCommentActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(NewsCommentActivity.TAG, "response " + response);
        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        if (result != null) {
            switch (result.getStatus()) {
                case 0:
                    ToastUtils.showToastRes(parent.adapter.context, R.string.control_fail);
                    break;
                case 1:
                    // The count is stored as a string: "5" becomes "6", and an empty value becomes
                    // "1".
                    String up = comment.getUp();
                    if (!StringUtils.isEmpty(up)) {
                        int count = Integer.parseInt(up);
                        count += 1;
                        comment.setUp("" + count);
                    } else {
                        comment.setUp("1");
                    }
                    // The adapter rebinds from the same comment objects, so the new count appears
                    // without reloading the list.
                    parent.adapter.notifyDataSetChanged();
                    ToastUtils.showToastRes(parent.adapter.context, R.string.control_success);
                    break;
                case 2:
                    ToastUtils.showToastRes(parent.adapter.context, R.string.zanguo);
                    break;
            }
        }
    }
}
