/*
 * Handles the server reply to one membership audit request sent by
 * GuildMemberVerifyAdapter.auditMember. A failure only logs and shows a network error toast. A
 * successful body is parsed as ResultM and any non-empty message is shown as a toast. When errcode
 * is 0, the row hides its action buttons and shows the result area with either the agreed or the
 * refused label.
 */
package com.renledex.adapter;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class AuditResponseHandler extends AsyncHttpResponseHandler {
	final GuildMemberVerifyAdapter adapter;
	private final View actionLayout;
	private final View resultLayout;
	/**
	 * True for an approval and false for a refusal; it picks which result label becomes visible.
	 */
	private final boolean accepted;
	private final View agreedText;
	private final View refusedText;

	AuditResponseHandler(GuildMemberVerifyAdapter adapter, View actionLayout,
			View resultLayout, boolean ispass, View agreedText, View refusedText) {
		this.adapter = adapter;
		this.actionLayout = actionLayout;
		this.resultLayout = resultLayout;
		this.accepted = ispass;
		this.agreedText = agreedText;
		this.refusedText = refusedText;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		LogUtil.log(GuildMemberVerifyAdapter.TAG, "onFailure statusCode " + statusCode);
		ToastUtils.showToastRes(adapter.context, R.string.network_error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(GuildMemberVerifyAdapter.TAG, "onSuccess statusCode " + statusCode);
		// Decoded with the platform default charset.
		String responseString = new String(responseBody);
		LogUtil.log(GuildMemberVerifyAdapter.TAG, "response " + responseString);

		ResultM result = GsonUtils.fromJson(responseString, ResultM.class);
		if (result != null) {
			String msg = result.getMsg();
			if (!StringUtils.isEmpty(msg)) {
				ToastUtils.showToastText(adapter.context, msg);
			}

			// Only errcode 0 changes the row; any other code leaves the action buttons in place
			// after the message toast.
			if (result.getErrcode() == 0) {
				actionLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.VISIBLE);

				if(accepted){
					agreedText.setVisibility(View.VISIBLE);
				}else{
					refusedText.setVisibility(View.VISIBLE);
				}
			}

		} else {
			// A null parse result is reported as a system error, not a network error.
			ToastUtils.showToastRes(adapter.context, R.string.system_error);
		}
	}
}
