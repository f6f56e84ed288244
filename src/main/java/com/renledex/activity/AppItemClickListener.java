/*
 * Opens AppDetailActivity for the Appl tapped in a SearchActivity list, passing its id and name as
 * the "appId" and "appName" extras.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.Appl;

class AppItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchActivity activity;

    AppItemClickListener( SearchActivity searchActivity ) {
        activity = searchActivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l ) {
        // The cast assumes the adapter holds Appl items; any other item type throws
        // ClassCastException.
        Appl appl =
                ( Appl ) adapterview.getItemAtPosition( i );
        // A null item at the position starts no activity.
        if ( appl != null ) {
            Intent intent = new Intent( activity, com.renledex.activity.AppDetailActivity.class );
            intent.putExtra( "appId", appl.getAppId( ) );
            intent.putExtra( "appName", appl.getAppName( ) );
            activity.startActivity( intent );
        }
    }
}
