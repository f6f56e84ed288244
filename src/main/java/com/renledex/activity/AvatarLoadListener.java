/*
 * Image-loader callback for EditUserActivity's avatar. Each non-null bitmap is stored in
 * activity.avatarBitmap and faded in over 500 ms. loadedImageUris records the URIs already shown;
 * it is wrapped by Collections.synchronizedList, so its contains and add calls are serialized.
 */
package com.renledex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final EditUserActivity activity;
	List<String> loadedImageUris = Collections.synchronizedList(new LinkedList<String>());

	AvatarLoadListener(EditUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
		// A null bitmap is ignored, and the avatar field keeps its previous value.
		if (loadedBitmap != null) {
			activity.avatarBitmap = loadedBitmap;
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !loadedImageUris.contains(imageUri);
			// animate the image in only the first time this URI is shown
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				loadedImageUris.add(imageUri);
			}
		}
	}
}
