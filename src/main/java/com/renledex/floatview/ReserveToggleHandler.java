/*
 * Handles the reply to a reserve or cancel request for an AccountDetailView. On result 1 it
 * broadcasts the change, then flips owner.reserved together with the get number button's text. On
 * 0 it shows a reserve error tip, and a body that does not parse shows a network error tip.
 * Failure and success both hide getNumberLayout first.
 */
package com.renledex.floatview;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AccountResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastHelper;

import org.apache.http.Header;

/**
 * 预约/取消预约回调
 */
class ReserveToggleHandler extends AsyncHttpResponseHandler {
	final AccountDetailView owner;

	ReserveToggleHandler(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] arg2,
			Throwable arg3) {
		LogUtil.log("AccountDetailView", "onFailure statusCode " + statusCode);
		owner.getNumberLayout.setVisibility(View.GONE);
		owner.copyTip = ToastHelper.showToast(owner.context,
				R.string.network_error, owner.handler, 103);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log("AccountDetailView", "onSuccess statusCode " + statusCode);
		String response = new String(responseBody);
		LogUtil.log("AccountDetailView", "response " + response);
		AccountResult ar = GsonUtils.fromJson(response, AccountResult.class);
		owner.getNumberLayout.setVisibility(View.GONE);
		if (ar != null) {
			switch (ar.getResult()) {
			case 1:
				Intent intent = new Intent("update_reserve");
				intent.putExtra("accountId", owner.account.getAccountId());
				// The extra carries reserved as it was before the flip below: when reserved is
				// true, the broadcast says true, the button then reads account_status_0 and
				// reserved becomes false.
				intent.putExtra("accountReserveStatus", owner.reserved);
				owner.context.sendBroadcast(intent);
				if (owner.reserved) {
					owner.getNumberButton
							.setText(R.string.account_status_0);
					owner.reserved = false;
				} else {
					owner.getNumberButton
							.setText(R.string.cancel_reserve);
					owner.reserved = true;
				}
				break;
			case 0:
				owner.copyTip = ToastHelper.showToast(owner.context,
						R.string.reserve_error, owner.handler, 103);
				break;
			}
		} else {
			owner.copyTip = ToastHelper.showToast(owner.context,
					R.string.network_error, owner.handler, 103);
		}
	}
}
