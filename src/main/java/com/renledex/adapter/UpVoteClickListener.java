package com.renledex.adapter;

import android.view.View;

import com.loopj.android.http.RequestParams;
import com.renledex.bean.AppComment;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;

/**
 * Up-vote button of AppCommentAdapter2: sends a praise for the comment, or opens the login screen
 * when no uid is stored. PraiseResponseHandler raises the count on success.
 */
class UpVoteClickListener implements View.OnClickListener {
	final AppCommentAdapter2 adapter;
	private final AppComment comment;

	UpVoteClickListener(AppCommentAdapter2 adapter, AppComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		String uid = AndroidUtils.getRenledexString(adapter.context, "uid");
		if (StringUtils.isEmpty(uid)) {
			ActivityNavigator.openLogin(adapter.context);
		} else if (!StringUtils.isEmpty(comment.getCommentId())) {
			RequestParams params = new RequestParams();
			params.put("commentId", comment.getCommentId());
			params.put("uid", uid);
			HttpUtils.sendRequest("https://api3.service.example/index.php?r=appapi/single/AddPraise", params,
					new PraiseResponseHandler(adapter, adapter.context, comment));
		}
	}
}
