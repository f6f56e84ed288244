/*
 * Opens the user centre screen for a comment's author when their avatar is tapped, passing the uid
 * and username as extras. A comment without a uid shows the empty_tourist toast instead of opening
 * anything.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.NewsComment;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

class CommentUserClickListener implements View.OnClickListener {
    // 头像
    final NewsCommentAdapter adapter;
    private final NewsComment comment;

    CommentUserClickListener(NewsCommentAdapter adapter, NewsComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(comment.getUid())) {
            ToastUtils.showToastRes(adapter.context, R.string.empty_tourist);
        } else {
            Intent intent = new Intent(adapter.context, UserCenterActivity.class);
            intent.putExtra("uid", comment.getUid());
            // A missing username is sent as an empty string, so this extra is never null.
            intent.putExtra("username", StringUtils.isEmpty(comment.getUsername()) ? "" : comment.getUsername());
            adapter.context.startActivity(intent);
        }
    }
}
