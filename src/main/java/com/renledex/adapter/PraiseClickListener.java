/*
 * Click handler for the up count on a comment row. With no stored uid it opens the login screen.
 * Otherwise, if the comment has an id, it sends commentId and uid in the AddPraise request and
 * hands the reply to PraiseResponseHandler, which updates this same comment object.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.renledex.activity.LoginActivity;
import com.renledex.bean.AppComment;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;

class PraiseClickListener implements View.OnClickListener {
  final AppCommentAdapter adapter;
  private final AppComment comment;

  PraiseClickListener(AppCommentAdapter adapter, AppComment comment) {
    this.adapter = adapter;
    this.comment = comment;
  }

  @Override
  public void onClick(View v) {
    String uid = AndroidUtils.getRenledexString(adapter.context,"uid");
    if(StringUtils.isEmpty(uid)){
      Intent intent = new Intent(adapter.context, LoginActivity.class);
      adapter.context.startActivity(intent);
    }else {
      // A comment without an id sends nothing and gives no feedback.
      if(!StringUtils.isEmpty(comment.getCommentId())){
        RequestParams params = new RequestParams();
        params.put("commentId",comment.getCommentId());
        params.put("uid",uid);
        HttpUtils.sendRequest("https://api3.service.example/index.php?r=appapi/single/AddPraise",
           params,
            new PraiseResponseHandler(adapter, adapter.context, comment));
      }
    }
  }
}
