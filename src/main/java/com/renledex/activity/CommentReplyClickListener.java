/*
 * Toggles reply mode in the comment list. While no reply target is set, a tap records this comment
 * as the activity's reply target and sets the input hint to the reply text plus its author's name.
 * While a target is set, a tap calls resetInput instead.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.NewsComment;

class CommentReplyClickListener implements View.OnClickListener {
    // 点评论
    final NewsCommentAdapter adapter;
    private final NewsComment comment;

    CommentReplyClickListener(NewsCommentAdapter adapter, NewsComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity.replyTo == null) {
            adapter.activity.replyTo = comment;
            adapter.activity.commentEditText.setHint(adapter.activity.getResources().getString(R.string.reply) + adapter.activity.replyTo.getUsername() + ":");
        } else {
            // Any tap made while a target is set lands here, even on a different comment, so the
            // target is never switched directly.
            adapter.activity.resetInput();
        }
    }
}
