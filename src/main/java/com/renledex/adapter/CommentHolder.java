package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.widget.MyImageView;

/**
 * Caches comment row views for AppCommentAdapter2; the f-prefixed fields belong to the quoted
 * reply block.
 */
class CommentHolder {
	final AppCommentAdapter2 adapter;
	MyImageView imageView;
	TextView nameView;
	TextView dateView;
	TextView commentView;
	View replyLayout;
	TextView upView;
	ImageView replyImageView;
	ImageView fAvatarView;
	TextView fNameView;
	TextView fContentView;

	CommentHolder(AppCommentAdapter2 adapter) {
		this.adapter = adapter;
	}
}
