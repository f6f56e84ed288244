/*
 * Holds one comment row's views, looked up once and reused when the row is recycled.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.widget.MyImageView;

class CommentViewHolder {
  final AppCommentAdapter adapter;

  CommentViewHolder(AppCommentAdapter adapter) {
    this.adapter = adapter;
  }

  MyImageView avatar;
  TextView name;
  TextView date;
  TextView content;
  //回帖
  View replyLayout;
  TextView up;
  ImageView replyIcon;
  /**
   * The f-prefixed views fill the nested block inside replyLayout.
   */
  ImageView fAvatar;
  TextView fName;
  TextView fContent;
}
