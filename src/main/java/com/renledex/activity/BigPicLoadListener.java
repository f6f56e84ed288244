/*
 * Reacts to each finished full-size image load in the picture viewer. It caches the bitmap on the
 * activity by URL, fades the image in the first time that URL is shown, hides the page's spinner
 * and asks for landscape on wide images. The list of URLs already shown lives in this listener, so
 * the fade runs once per URL for as long as the listener exists.
 */
package com.renledex.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.renledex.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class BigPicLoadListener extends SimpleImageLoadingListener {
    final ShowBigPicActivity activity;
    /**
     * The synchronized wrapper makes each add and contains call atomic; contains scans the list
     * linearly.
     */
    final List<String> shownUrls = Collections
            .synchronizedList(new LinkedList<String>());

    BigPicLoadListener(ShowBigPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imagUrl, View view, Bitmap loadedBitmap) {
        // A null bitmap is ignored entirely, so that page's spinner stays visible.
        if (loadedBitmap != null) {
            activity.bitmapCache.put(imagUrl, loadedBitmap);
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownUrls.contains(imagUrl);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownUrls.add(imagUrl);
            }
            // The tag only acts as a flag: any non-null tag means the parent FrameLayout holds a
            // progressBar1 view to hide.
            Object progressBar = view.getTag();
            // Landscape is then requested only for a strictly wider bitmap: 1280x720 qualifies,
            // but 800x800 and 720x1280 do not.
            if (progressBar != null) {
                FrameLayout parent = (FrameLayout) view.getParent();
                View loadingProgress = parent.findViewById(R.id.progressBar1);
                loadingProgress.setVisibility(View.GONE);
                // wide pictures are shown in landscape
                if (loadedBitmap.getWidth() > loadedBitmap.getHeight()) {
                    // Nothing here switches the orientation back for narrower images.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

            }
        }

    }
}
