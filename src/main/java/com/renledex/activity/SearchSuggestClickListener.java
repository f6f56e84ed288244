/*
 * Tapping a suggestion row runs a search with the current trimmed text of the search box; the
 * tapped row's item and position are not read.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchSuggestClickListener( SearchActivity searchActivity ) {
        activity = searchActivity;
    }

    public void onItemClick( AdapterView adapterview, View view, int i, long l ) {
        String keyword = activity.searchInput.getText( ).toString( ).trim( );
        activity.search( keyword );
    }
}
