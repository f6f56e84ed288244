/*
 * Click handler that copies an account to the clipboard and then shows a toast. It takes its
 * Context from the owning AccountListAdapter's context field when the click arrives.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.util.AppUtils;

class AccountCopyListener implements View.OnClickListener {
  final AccountListAdapter context;
  private final AccountBase account;

  AccountCopyListener(AccountListAdapter context, AccountBase account) {
    this.context = context;
    this.account = account;
  }

  @Override
  public void onClick(View v) {
    String password = account.getPassword();
    String copy;
    // A null or empty password copies the number alone; otherwise number and password are joined
    // by one space, as in "1001 abc".
    if(password == null || password.equals("")) {
      copy = account.getNumber();
    }
    else {
      copy = account.getNumber() + " " + password;
    }

    AppUtils.copyToClipboard(context.context, copy);
    AppUtils.showToast(R.string.copy_account_tip, context.context);
  }
}
