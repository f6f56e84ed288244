/*
 * Finishes posting a news comment. The reply is parsed as a NewsComment. When its status is 1, the
 * handler fills in the content and uid that were sent, and the avatar and username stored at
 * login. For a reply, it also copies the quoted comment's content, username and avatar from
 * activity.replyTo. The comment is then inserted at the top of activity.comments, commentCount
 * goes up by one and the input is reset. Any other reply shows send_fail, and the sending flag is
 * cleared on every path.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.NewsComment;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class NewsCommentSendHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final NewsCommentActivity activity;
    private final String content;
    private final String uid;
    private final String parentId;

    NewsCommentSendHandler(NewsCommentActivity activity, String content, String uid, String parentId) {
        this.activity = activity;
        this.content = content;
        this.uid = uid;
        this.parentId = parentId;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(NewsCommentActivity.TAG, "onFailure statusCode " + statusCode);
        // A network failure shows no toast; it only clears sending so the user can send again.
        activity.sending = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(NewsCommentActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(NewsCommentActivity.TAG, "response " + response);
        NewsComment comment = GsonUtils.fromJson(response, NewsComment.class);
        // if comment is not null and comment is ok
        if (comment != null && comment.getStatus() == 1) {
            activity.commentCount++;
            String username = AndroidUtils.getRenledexString(activity, "username");
            String avatar = AndroidUtils.getRenledexString(activity, "avatar");
            comment.setContent(content);
            comment.setUid(uid);
            comment.setAvatar(avatar);
            comment.setUsername(username);
            // The quoted fields are copied only when a parentId was sent and replyTo is still set.
            // This happens before resetInput runs at the end of this branch.
            if (!StringUtils.isEmpty(parentId) && activity.replyTo != null) {
                comment.setBcontent(activity.replyTo.getContent());
                comment.setBusername(activity.replyTo.getUsername());
                comment.setBavatar(activity.replyTo.getAvatar());
            }
            // Index 0 puts the new comment first, ahead of all loaded pages.
            activity.comments.add(0, comment);
            activity.adapter.notifyDataSetChanged();
            ToastUtils.showToastRes(activity, R.string.send_success);
            activity.resetInput();
        } else {
            ToastUtils.showToastRes(activity, R.string.send_fail);
        }
        activity.sending = false;
    }
}
