/*
 * Image-load listener for an AppDetailFragment that fades an image in on its first load and then
 * sizes it by the ImageView's tag. A "big" image that is wider than tall is rotated 90 degrees; a
 * "small" one is scaled to the screen width when landscape, or to 240/480 of it when portrait.
 */
package com.renledex.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageResizeListener extends SimpleImageLoadingListener {
	final AppDetailFragment detailFragment;

	ImageResizeListener(AppDetailFragment perDetailFragment) {
		detailFragment = perDetailFragment;
	}

	/**
	 * URIs already faded in, so a repeated load skips the animation; it grows by one entry per
	 * distinct URI.
	 */
	final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(detailFragment.isAdded()){
			int screenWidth = detailFragment.screenWidth;
			if(loadedImage!=null){
				ImageView mImageView = (ImageView)view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(mImageView, 500);
					loadedUrls.add(imageUri);
				}
				if(mImageView.getTag()!=null){
					if(((String) mImageView.getTag()).equals("big")){
						if(loadedImage.getWidth()>loadedImage.getHeight()){
						    Matrix mtx = new Matrix();
					        int h = loadedImage.getWidth();
					        int w = loadedImage.getHeight();
					        mtx.setRotate(90);
					        try{
					        	mImageView.setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0, h,w, mtx, true));
					        }catch(OutOfMemoryError e){
					        	e.printStackTrace();
					        }
						}
					}else if(((String) mImageView.getTag()).contains("small")){
						if(loadedImage.getWidth()>loadedImage.getHeight()){
							// Height keeps the aspect ratio at full screen width; e.g. screenWidth
							// 720 and an 800x400 image give 360.
							int height = (int)((screenWidth*1.0/loadedImage.getWidth())*loadedImage.getHeight());
							detailFragment.setImageSize(mImageView, screenWidth, height);
							mImageView.setImageBitmap(loadedImage);
						}else{
							// Half the screen width with height in ratio; e.g. screenWidth 720
							// gives width 360, and a 300x600 image gets height 720.
							int width = (int)(screenWidth*1.0/480*240);
							int height = (int)(screenWidth*1.0/480*240/loadedImage.getWidth()*loadedImage.getHeight());
							detailFragment.setImageSize(mImageView, width, height);
						}
					}
				}
			}
		}
	}
}
