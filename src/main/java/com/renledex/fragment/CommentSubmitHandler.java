/*
 * Handles the reply to posting a comment. On status 1 it builds an AppComment locally from the
 * text and author details kept from the request, plus the id and date the server returned. If the
 * fragment has a replyTo, it also copies the quoted comment's fields. The comment is put at the
 * top of the list, and the input and reply target are cleared. Any other status, an unparsable
 * body or a network failure shows a server-error toast. Each path dismisses the progress dialog
 * while the fragment is added.
 */
package com.renledex.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.bean.ResultM;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class CommentSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    /**
     * Author details and text as they were sent. They are used to build the local comment, because
     * only the id and date are read from the reply.
     */
    private final String avatar;

    private final String uid;

    private final String content;

    private final String username;

    private final ProgressDialog progressDialog;

    final AppDetailFragment2 outer;

    CommentSubmitHandler(AppDetailFragment2 fragment, String avatar, String uid, String content, String username, ProgressDialog progressDialog) {
        outer = fragment;
        this.avatar = avatar;
        this.uid = uid;
        this.content = content;
        this.username = username;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (outer.isAdded()) {
            ToastUtils.showToastRes(outer.getActivity(), R.string.server_error);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        ResultM rm = GsonUtils.fromJson(result, ResultM.class);

        if (outer.isAdded()) {
            if (rm != null) {
                if (rm.getStatus() == 1) {
                    String commentId = rm.getCommentId();
                    String date = rm.getDate();

                    AppComment comment = new AppComment();
                    comment.setCommentId(commentId);
                    comment.setAvatar(avatar);
                    comment.setUid(uid);
                    comment.setDate(date);
                    comment.setContent(content);
                    comment.setUsername(username);
                    // A new comment starts with "0" ups.
                    comment.setUp("0");

                    // When replying, the quoted comment's author, avatar and text are copied so
                    // the new entry can show what it answers.
                    if (outer.replyTo != null) {
                        comment.setBuid(outer.replyTo.getUid());
                        comment.setBusername(outer.replyTo.getUsername());
                        comment.setBavatar(outer.replyTo.getAvatar());
                        comment.setBcontent(outer.replyTo.getContent());
                    }

                    // 更新数据并刷新列表
                    if (outer.comments != null) {
                        // Inserted at index 0 so the newest comment shows first, ahead of the
                        // pages loaded from the server.
                        outer.comments.add(0, comment);
                        outer.commentAdapter.notifyDataSetChanged();
                    }
                    // 清空
                    outer.commentEdit.setText("");

                    outer.clearReplyTo();
                    ToastUtils.showToastRes(outer.getActivity(), R.string.send_success);
                } else {
                    ToastUtils.showToastRes(outer.getActivity(), R.string.server_error);
                }

                // Runs for any parsed reply, so after a failed post the empty view is hidden only
                // if comments were already there.
                if(!outer.comments.isEmpty()) {
                    outer.emptyView.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToastRes(outer.getActivity(), R.string.server_error);
            }

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Runs for every successful HTTP reply while the fragment is added, whatever the
            // status.
            AndroidUtils.hideKeyboard(outer.getActivity(), outer.getActivity()); // 隐藏软键盘
            
        }
    }
}
