/*
 * Click handler for a pending member's refuse button: it passes the uid and the row's views to the
 * adapter's audit call with approval set to false, so a successful reply shows the refused label
 * in that row.
 */
package com.renledex.adapter;

import android.view.View;

class RefuseMemberListener implements View.OnClickListener {
	final GuildMemberVerifyAdapter adapter;
	private final String uid;
	private final View actionLayout;
	private final View resultLayout;
	private final View agreedText;
	private final View refusedText;

	RefuseMemberListener(GuildMemberVerifyAdapter adapter, String uid, View actionLayout, View resultLayout, View agreedText, View refusedText) {
		this.adapter = adapter;
		this.uid = uid;
		this.actionLayout = actionLayout;
		this.resultLayout = resultLayout;
		this.agreedText = agreedText;
		this.refusedText = refusedText;
	}

	@Override
	public void onClick(View v) {
		adapter.auditMember(uid, false,actionLayout, resultLayout, agreedText,refusedText);
	}
}
