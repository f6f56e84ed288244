package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.AppComment;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;
import com.renledex.util.StringUtils;

/**
 * Reply button of AppCommentAdapter2: asks for login when no uid is stored, else hands the
 * comment to the adapter's callback.
 */
class ReplyClickListener2 implements View.OnClickListener {
	final AppCommentAdapter2 adapter;
	private final AppComment comment;

	ReplyClickListener2(AppCommentAdapter2 adapter, AppComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(AndroidUtils.getRenledexString(adapter.context, "uid"))) {
			ActivityNavigator.openLogin(adapter.context);
		} else if (adapter.getCallback() != null) {
			adapter.getCallback().setReplyTo(comment);
		}
	}
}
