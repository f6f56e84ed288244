/*
 * Fades a slide image in over 500 ms the first time each URI finishes loading with a bitmap. URIs
 * already seen are displayed without animation.
 */
package com.renledex.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
	final SlideAdapter adapter;
	  final List<String> loadedUrls;
	  
	  FadeInImageListener(final SlideAdapter adapter){
	    super();
	    // Synchronized list of URIs already animated; it only grows, and contains is a linear
	    // scan.
	    loadedUrls = Collections.synchronizedList(new LinkedList<String>());
	    this.adapter = adapter;
	  }

	  @Override
	  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	    if (loadedImage != null) {
	      ImageView imageView = (ImageView) view;
	      boolean firstDisplay = !loadedUrls.contains(imageUri);
	      if (firstDisplay) {
	        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
	        loadedUrls.add(imageUri);
	      }
	    }
	  }
}
