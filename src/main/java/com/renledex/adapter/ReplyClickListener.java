/*
 * Click handler for the reply icon on a comment row. Without a stored uid it opens the login
 * screen; otherwise it hands the comment to the adapter's OnReplyListener.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.LoginActivity;
import com.renledex.bean.AppComment;
import com.renledex.util.AndroidUtils;
import com.renledex.util.StringUtils;

class ReplyClickListener implements View.OnClickListener {

  final AppCommentAdapter adapter;
  private final AppComment comment;

  ReplyClickListener(AppCommentAdapter adapter, AppComment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override
  public void onClick(View v) {
    String pUid = AndroidUtils.getRenledexString(adapter.context,"uid");
    if(StringUtils.isEmpty(pUid)){
      Intent intent = new Intent(adapter.context, LoginActivity.class);
      adapter.context.startActivity(intent);
    }else {
      // With no listener set, the tap is dropped.
      if(adapter.getListener() != null) {
        adapter.getListener().onReply(comment);
      }
    }
  }
}
