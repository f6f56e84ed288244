/*
 * Caches the child views of one account_item row so AccountSearchAdapter.getView can rebind a
 * recycled row without repeated lookups.
 */
package com.renledex.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class AccountViewHolder{
    final AccountSearchAdapter adapter;
    public ImageView icon;
    public TextView name;

    public TextView status;
    public TextView count;

    public TextView remain;
    public ProgressBar progress;
    public TextView reserveCount;

    AccountViewHolder(final AccountSearchAdapter adapter){
    	this.adapter = adapter;
    }
}
