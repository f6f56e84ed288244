/*
 * Caches a row's ImageView and the adapter that created it.
 */
package com.renledex.chat.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;
	final ImageAdapter adapter;

	ImageViewHolder(ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
