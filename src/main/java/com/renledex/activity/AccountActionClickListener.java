/*
 * Click listener for an account action on AccountDetailActivity; the position and item id are
 * fixed when it is built, and onClick chooses an action from the position.
 */
package com.renledex.activity;

import android.view.View;

class AccountActionClickListener implements android.view.View.OnClickListener {

    final AccountDetailActivity activity;
    private final int position;
    private final long itemId;

    AccountActionClickListener( AccountDetailActivity accountdetailactivity, int i, long l ) {
        activity = accountdetailactivity;
        position = i;
        itemId = l;
    }

    public void onClick( View view ) {
        // Positions 2 and 4 both ask the activity to confirm deletion of itemId; any other
        // position does nothing.
        switch ( position ) {
            default:
                break;
            case 2:
                activity.confirmDelete( itemId );
                break;

            case 4:
                activity.confirmDelete( itemId );
                break;
        }
    }
}
