/*
 * Darkens an image while it is pressed and restores it on any other touch action. For a
 * MyImageView it toggles that view's own filter flag and redraws; for other ImageViews it
 * multiplies the drawable by gray and later clears that filter. It returns false, so the touch
 * still reaches the view's own handling.
 */
package com.renledex.touch;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.renledex.widget.MyImageView;

public class TouchFilterListener implements View.OnTouchListener {

	private ImageView mView;
	private MyImageView myimageView;

	public TouchFilterListener() {
	}

	public TouchFilterListener(ImageView view) {
		super();
		mView = view;
	}

	@Override
	public boolean onTouch(final View view, MotionEvent motionEvent) {
		if(view instanceof MyImageView){
			myimageView = (MyImageView) view;
		}
		ImageView imageView;
		// A view given to the constructor overrides the touched view, so a touch on one view can
		// darken another image.
		if (mView != null) {
			imageView = mView;
		} else {
			imageView = (ImageView) view;
		}
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(myimageView != null){
				myimageView.setmIsMutiFilter(true);
				myimageView.invalidate();
			}else{
				// Mutating first keeps the color filter off other drawables that share the same
				// constant state.
				Drawable drawable = imageView.getDrawable().mutate();
				drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				imageView.setImageDrawable(drawable);
			}
		} else {
			// Every action other than DOWN, including MOVE, UP and CANCEL, restores the image.
			if(myimageView != null){
				myimageView.setmIsMutiFilter(false);
				myimageView.invalidate();
			}else{
				imageView.getDrawable().clearColorFilter();
			}
		}
		return false;
	}

}
