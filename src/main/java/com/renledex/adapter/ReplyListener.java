package com.renledex.adapter;

import com.renledex.bean.AppComment;

/**
 * Told by AppCommentAdapter2's reply button which comment the user answers; only called once a
 * uid is stored.
 */
public interface ReplyListener {
	void setReplyTo(AppComment comment);
}
