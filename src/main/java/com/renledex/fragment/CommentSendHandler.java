/*
 * Handles the reply to posting a comment. On status 1, it builds a local AppComment from the
 * values captured at send time plus the server's comment id and date. It puts that comment at the
 * top of the fragment's list, then clears the input and the reply target.
 */
package com.renledex.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.bean.ResultM;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

 class CommentSendHandler extends AsyncHttpResponseHandler {

     /**
      * The author and content are captured when the request is sent, so the locally added comment
      * matches what was posted.
      */
     CommentSendHandler(AppDetailFragment fragment, String avatar, String uid, String content, String username,
                       ProgressDialog progressDialog) {
        activity = fragment;
        this.avatar = avatar;
        this.uid = uid;
        this.content = content;
        this.username = username;
        this.progressDialog = progressDialog;
    }

    final AppDetailFragment activity;
    private final String avatar;
    private final String uid;
    private final String content;
    private final String username;
    private final ProgressDialog progressDialog;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        // A detached fragment returns before the dialog is touched.
        if (!activity.isAdded()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ToastUtils.showToastRes(activity.getActivity(), R.string.server_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        final String response = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + response);

        final ResultM result = GsonUtils.fromJson(response, ResultM.class);
        if (!activity.isAdded()) {
            return;
        }
        if (result != null) {
            // Only status 1 counts as success. Any other status shows a server error toast.
            if (result.getStatus() == 1) {
                String commentId = result.getCommentId();
                String date = result.getDate();

                AppComment ac = new AppComment();
                ac.setCommentId(commentId);
                ac.setAvatar(avatar);
                ac.setUid(uid);
                ac.setDate(date);
                ac.setContent(content);
                ac.setUsername(username);
                // A new comment starts with a count of "0".
                ac.setUp("0");

                // When replying, the target comment's uid, name, avatar and content are copied
                // into the b-prefixed fields.
                if (activity.replyTarget != null) {
                    ac.setBuid(activity.replyTarget.getUid());
                    ac.setBusername(activity.replyTarget.getUsername());
                    ac.setBavatar(activity.replyTarget.getAvatar());
                    ac.setBcontent(activity.replyTarget.getContent());
                }
                if (activity.commentList != null) {
                    // Inserting at index 0 shows the new comment first.
                    activity.commentList.add(0, ac);
                    activity.commentAdapter.notifyDataSetChanged();
                }

                activity.commentEditText.setText("");
                activity.clearReplyTarget();
                ToastUtils.showToastRes(activity.getActivity(), R.string.send_success);
            } else {
                ToastUtils.showToastRes(activity.getActivity(), R.string.server_error);
            }
            // Runs for any non-null result, so the empty view is hidden whenever the list already
            // has rows.
            if (!activity.commentList.isEmpty()) {
                activity.emptyView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToastRes(activity.getActivity(), R.string.server_error);
        }

        // The dialog is dismissed and the keyboard hidden on every reply that reaches this point,
        // success or not. onFailure dismisses the dialog too.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AndroidUtils.hideKeyboard(activity.getActivity(), activity.getActivity());

    }

}
