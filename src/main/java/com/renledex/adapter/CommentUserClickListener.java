/*
 * Avatar click handler for a comment row. A comment with no uid shows the empty_tourist toast;
 * otherwise the user center screen opens with the uid and username passed as extras.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.R;
import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.AppComment;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

class CommentUserClickListener implements View.OnClickListener {
  final AppCommentAdapter adapter;
  private final AppComment comment;

  CommentUserClickListener(AppCommentAdapter adapter, AppComment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override
  public void onClick(View v) {
    if(StringUtils.isEmpty(comment.getUid())) {
      ToastUtils.showToastRes(adapter.context, R.string.empty_tourist);
    }
    else {
      Intent intent = new Intent(adapter.context, UserCenterActivity.class);
      intent.putExtra("uid", comment.getUid());
      // When StringUtils reports the username empty, "" is passed instead.
      intent.putExtra("username", StringUtils.isEmpty(comment.getUsername())?"":comment.getUsername());
      adapter.context.startActivity(intent);
    }
  }
}
