/*
 * Holder that caches one download row's text views and progress bar and is tied to its
 * AccountAdapter; it does nothing beyond holding them.
 */
package com.renledex.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadItemViewHolder {
	final AccountAdapter owner;
	public TextView speedView;
	public TextView titleView;
	public TextView timeView;
	public TextView sizeView;
	public TextView stateView;
	public TextView percentView;
	public TextView actionView;
	public ProgressBar progressBar;

	DownloadItemViewHolder(AccountAdapter owner) {
		this.owner = owner;
	}
	
}
