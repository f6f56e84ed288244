/*
 * Click handler for a pending member's agree button: it passes the member's uid and the row's four
 * views to the adapter's audit call with approval set to true, so a successful reply updates that
 * same row.
 */
package com.renledex.adapter;

import android.view.View;

class AcceptMemberListener implements View.OnClickListener {
	final GuildMemberVerifyAdapter adapter;
	private final String uid;
	private final View actionLayout;
	private final View resultLayout;
	private final View agreedText;
	private final View refusedText;

	AcceptMemberListener(GuildMemberVerifyAdapter adapter, String uid,View actionLayout, View resultLayout, View agreedText, View refusedText) {
		this.adapter = adapter;
		this.uid = uid;
		this.actionLayout = actionLayout;
		this.resultLayout = resultLayout;
		this.agreedText = agreedText;
		this.refusedText = refusedText;
	}

	@Override
	public void onClick(View v) {
		adapter.auditMember(uid, true,actionLayout, resultLayout, agreedText,refusedText);
	}
}
