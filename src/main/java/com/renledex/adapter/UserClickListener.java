/*
 * Handles a tap on a comment's avatar. With no uid it shows the tourist toast; otherwise it starts
 * UserCenterActivity with the uid and username, launched through the adapter's context.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.R;
import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.AppComment;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

class UserClickListener implements View.OnClickListener {
	final AppCommentAdapter2 adapter;
	private final AppComment comment;

	UserClickListener(AppCommentAdapter2 adapter, AppComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(comment.getUid())) {
			// 未登陆提示
			ToastUtils.showToastRes(adapter.context, R.string.empty_tourist);
		} else {
			Intent intent = new Intent(adapter.context,
					UserCenterActivity.class);
			intent.putExtra("uid", comment.getUid());
			// An empty username is sent as an empty string, so the extra is always present.
			intent.putExtra("username",
					StringUtils.isEmpty(comment.getUsername()) ? "" : comment
							.getUsername());
			adapter.context.startActivity(intent);
		}
	}
}
