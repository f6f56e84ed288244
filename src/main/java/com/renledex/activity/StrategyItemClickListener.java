/*
 * Opens ArticleActivity for the StrategyParticular tapped in SearchActivity's results, passing its
 * id, its app name as the title, type 4 and a search flag.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.StrategyParticular;

class StrategyItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchActivity activity;

    StrategyItemClickListener( SearchActivity searchActivity ) {
        activity = searchActivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l ) {
        StrategyParticular strategy =
                ( StrategyParticular ) adapterview.getItemAtPosition( i );
        // A null item at the position starts no activity.
        if ( strategy == null ) return;
        Intent intent = new Intent( activity, com.renledex.activity.ArticleActivity.class );
        intent.putExtra( ArticleActivity.NEWS_ID_KEY, strategy.getId( ) );
        intent.putExtra( ArticleActivity.TITLE_KEY, strategy.getAppName( ) );
        intent.putExtra( ArticleActivity.TYPE_KEY, 4 );
        // The search flag is the String "true", not a boolean, so the receiver has to read it as a
        // String extra.
        intent.putExtra( ArticleActivity.IS_SEARCH_STRATEGY_KEY, "true" );
        activity.startActivity( intent );
    }
}
