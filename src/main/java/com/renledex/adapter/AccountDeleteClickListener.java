/*
 * Asks the user to confirm deleting one account row before anything is removed. A tap builds an
 * alert on the adapter's context, and only the OK button hands the account to
 * DeleteAccountListener; Cancel has no listener and just closes the dialog.
 */
package com.renledex.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountBase;

class AccountDeleteClickListener implements View.OnClickListener {
    /**
     * The account captured when the row was bound; the dialog acts on this object.
     */
    private final AccountBase account;
    final AccountListAdapter owner;

    AccountDeleteClickListener(AccountListAdapter owner, AccountBase account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onClick(View v) {

        new AlertDialog.Builder(owner.context)
                .setTitle(R.string.alert_title)
                .setMessage(R.string.alert_message_delete)
                .setPositiveButton(
                        android.R.string.ok,
                        new DeleteAccountListener(this, account))
                .setNegativeButton(
                        android.R.string.cancel,
                        null)
                .show();
    }
}
