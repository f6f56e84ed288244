/*
 * Opens a detail view for the tapped account row, then removes the owning list overlay from the
 * window. Rows whose item is null are ignored.
 */
package com.renledex.floatview;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.AccountBase;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final AccountListFloatView owner;

	AccountItemClickListener(AccountListFloatView floatview) {
		owner = floatview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AccountBase accountBase = (AccountBase) parent
				.getItemAtPosition(position);
		if (null != accountBase) {
			// The detail view is shown before the list is dismissed, so the user moves from one
			// overlay to the next.
			AccountDetailView.create(owner.context, accountBase,
					accountBase.getAccountStatus()).show();
			owner.dismiss();
		}
	}
}
