/*
 * Handles a tap on a comment's like count. With no stored uid it opens the login screen. Otherwise
 * it posts the uid and comment id to the like endpoint. The reply goes to
 * CommentUpResponseHandler, which receives this listener (to reach the adapter) and the same
 * comment object so it can raise that comment's count in place.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.NewsComment;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;

class CommentUpClickListener implements View.OnClickListener {
    // 点赞
    final NewsCommentAdapter adapter;
    private final NewsComment comment;

    CommentUpClickListener(NewsCommentAdapter adapter, NewsComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String uid = AndroidUtils.getRenledexString(adapter.context, "uid");
        // An empty uid means the user is not logged in, so no request is sent.
        if (StringUtils.isEmpty(uid)) {
            adapter.activity.startActivity(new Intent(adapter.context, LoginActivity.class));
        } else {
            String url = Config.getAddNewsCommentUpUrl(adapter.activity);
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
            params.put("uid", uid);
            params.put("commentId", comment.getCommentId());
            HttpUtils.sendRequest(url, params, new CommentUpResponseHandler(this, comment));
        }
    }
}
