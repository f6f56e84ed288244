/*
 * Post-processes screenshot images loaded for AppDetailFragment2. The first time each URI
 * finishes, it fades the image in and records the URI, so later loads of the same URI show at
 * once. Views tagged "big" show landscape bitmaps rotated by 90 degrees. Views whose tag contains
 * "small" are sized from the screen width and the bitmap's aspect ratio.
 */
package com.renledex.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    /**
     * Grows by one entry for each distinct URI and is never trimmed.
     */
    final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());
    
    final AppDetailFragment2 outer;

    ImageLoadListener(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!outer.isAdded() || loadedImage == null) {
            return;
        }
        ImageView imageView = (ImageView) view;
        boolean firstDisplay = !loadedUris.contains(imageUri);
        if (firstDisplay) {
            com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
            loadedUris.add(imageUri);
        }
        
        if (imageView.getTag() == null) {
            return;
        }
        
        if (((String) imageView.getTag()).equals("big")) {
            // 横图旋转90度显示
            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                Matrix matrix = new Matrix();
                int w = loadedImage.getWidth();
                int h = loadedImage.getHeight();
                // A 1200x800 bitmap becomes 800x1200 after the rotation. On OutOfMemoryError the
                // unrotated image stays.
                matrix.setRotate(90);
                try {
                    Bitmap bitmap = Bitmap.createBitmap(loadedImage, 0, 0, w, h, matrix, true);
                    imageView.setImageBitmap(bitmap);
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                }
            }
        } else if (((String) imageView.getTag()).contains("small")) {
            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                // A landscape image fills the screen width, and its height is scaled to keep the
                // ratio. At a width of 720, a 400x200 image gets 720x360.
                outer.setImageSize(imageView, outer.screenWidth, (int) (outer.screenWidth / (loadedImage.getWidth() * 1.0) * loadedImage.getHeight()));
                imageView.setImageBitmap(loadedImage);
            } else {
                // A portrait image gets 240/480 of the screen width, which is 360 at 720, and its
                // height is scaled by the same ratio. A 200x400 image becomes 360x720.
                outer.setImageSize(imageView, (int) (outer.screenWidth / 480.0 * 240.0), (int) (outer.screenWidth / 480.0 * 240.0 / loadedImage.getWidth() * loadedImage.getHeight()));
            }
        }
    }
}
