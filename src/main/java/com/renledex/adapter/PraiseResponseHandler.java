/*
 * Handles the server reply to a praise request: the body is parsed into a ResultM, and its status
 * picks the toast. On success it also raises the comment's up count by one and refreshes the
 * adapter. Failures are only logged.
 */
package com.renledex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

 class PraiseResponseHandler extends AsyncHttpResponseHandler{

  private final AppComment comment;
  final BaseAdapter adapter;
  final Context context;

  PraiseResponseHandler(BaseAdapter adapter, Context context, AppComment comment){
    this.adapter = adapter;
    this.context = context;
    this.comment = comment;
  }

  @Override
  public void onFailure(int statusCode, Header[] headerEntity,
      byte[] arg2, Throwable error) {
    LogUtil.log(AppCommentAdapter.TAG,"onFailure statusCode "+statusCode);

  }

  @Override
  public void onSuccess(int statusCode, Header[] headerEntity, byte[] arg2) {
    LogUtil.log(AppCommentAdapter.TAG,"onSuccess statusCode "+statusCode);
    // Decoded with the platform default charset.
    String response = new String(arg2);
    LogUtil.log(AppCommentAdapter.TAG,"response " + response);
    ResultM resultM = GsonUtils.fromJson(response, ResultM.class);
    if(resultM != null){
      int status = resultM.getStatus();
      // Statuses other than 0, 1 and 2 show nothing.
      switch (status) {
          case 1://Success
            String up = comment.getUp();
            // The count is raised locally only when already set, so "4" becomes "5"; an empty
            // count stays as it is while the success toast still shows, and a non-numeric value
            // makes parseInt throw.
            if(!StringUtils.isEmpty(up)) {
                int newUp = Integer.parseInt(up) + 1;
                comment.setUp(newUp+"");
                adapter.notifyDataSetChanged();
            }
            ToastUtils.showToastRes(context, R.string.control_success);
            break;
          case 0://FAIL
            ToastUtils.showToastRes(context, R.string.control_fail);
            break;
          case 2://zan guo
            ToastUtils.showToastRes(context, R.string.zanguo);
            break;
      }
    }
  }
}
