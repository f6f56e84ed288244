/*
 * Click handler that copies an account's number, and its password too when one is set, to the
 * clipboard through the owning adapter's context. It then shows a confirmation toast.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.util.AppUtils;

class AccountCopyListener2 implements View.OnClickListener {
	final AccountAdapter owner;
	private final AccountBase account;

	AccountCopyListener2(
			AccountAdapter owner,
			AccountBase account) {
		this.owner = owner;
		this.account = account;
	}

	@Override
	public void onClick(View v) {
		String password = account.getPassword();
		String acc = account.getNumber();
		String text;
		// A null or empty password copies the number alone; otherwise the number and password are
		// joined by a single space.
		if (password == null || password.equals("")) {
			text = acc;
		} else {
			text = new StringBuilder().append(acc).append(" ").append(password)
					.toString();
		}
		AppUtils.copyToClipboard(owner.context, text);
		AppUtils.showToast(R.string.copy_account_tip, owner.context);
	}

}
