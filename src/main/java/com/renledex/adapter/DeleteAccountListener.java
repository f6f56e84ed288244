/*
 * Positive-button handler of an account deletion dialog. On click it posts the device id and the
 * chosen account's id to the delete-account URL from Config, and it gives the account to
 * DeleteResultHandler to process the reply.
 */
package com.renledex.adapter;

import android.content.DialogInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.bean.AccountBase;
import com.renledex.config.Config;
import com.renledex.util.AppUtils;
import com.renledex.util.HttpUtils;

class DeleteAccountListener implements DialogInterface.OnClickListener {
	final AccountDeleteClickListener owner;
	private final AccountBase account;

	DeleteAccountListener(AccountDeleteClickListener owner, AccountBase account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		AsyncHttpClient client = HttpUtils.getClient();
		// The context comes from the owner's own owner field.
		String url=Config.getDeleteUserAccountUrl(owner.owner.context);
		RequestParams params=new RequestParams();
		params.put("deviceId", AppUtils.getDeviceId(owner.owner.context));
		params.put("accountId", account.getAccountId());
		client.post(url,params,new DeleteResultHandler(this,account));
	}

}
