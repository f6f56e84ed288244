/*
 * Caches one row's text view with its owning BetaListAdapter.
 */
package com.renledex.adapter;

import android.widget.TextView;

final class SingleTextHolder {
	final BetaListAdapter owner ;
	SingleTextHolder(BetaListAdapter owner){
	    this.owner = owner;
	}
	TextView text;
}
