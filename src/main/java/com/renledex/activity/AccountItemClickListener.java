/*
 * Opens AccountDetailActivity for the AccountBase tapped in a SearchActivity list, passing the
 * account and its status as intent extras.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.AccountBase;

class AccountItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchActivity activity;

    AccountItemClickListener( SearchActivity searchActivity ) {
        activity = searchActivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l ) {
        // The cast assumes the adapter holds AccountBase items; any other item type throws
        // ClassCastException.
        AccountBase account =
                ( AccountBase ) adapterview.getItemAtPosition( i );
        // A position whose item is null starts no activity.
        if ( account == null ) return;
        Intent intent = new Intent( activity, com.renledex.activity.AccountDetailActivity.class );
        intent.putExtra( "accountInfo", account );
        // The status is put as its own "accountStatus" extra beside the whole account under
        // "accountInfo".
        intent.putExtra( "accountStatus", account.getAccountStatus( ) );
        activity.startActivity( intent );
    }
}
