/*
 * Tapping a hot-search row copies its keyword into the search box and runs a search with it.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.HotSearch;
import com.renledex.util.StringUtils;

class HotSearchClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchActivity activity;

    HotSearchClickListener( SearchActivity searchActivity ) {
        activity = searchActivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l ) {
        String keyword = ( ( HotSearch ) adapterview.getItemAtPosition( i )).getKeyword( );
        // The box is filled only when StringUtils.isEmpty reports the keyword non-empty, but
        // search() runs either way and can receive an empty keyword.
        if ( StringUtils.isEmpty( keyword ) == false )
            activity.searchInput.setText( keyword );
        activity.search( keyword );
    }
}
