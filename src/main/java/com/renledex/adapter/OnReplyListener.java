/*
 * Callback that ReplyClickListener fires when reply is tapped and a uid is stored.
 */
package com.renledex.adapter;

import com.renledex.bean.AppComment;

public interface OnReplyListener {
  public void onReply(AppComment bean);
}
