/*
 * A TextView that draws an optional drawable, taken from the first attribute of the
 * GuildMainTopView styleable, as a 3-pixel strip along its bottom edge, on top of the text.
 */
package com.renledex.guild.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.R;

public class GuildMainTopView extends TextView {
	private Drawable drawable;

	public GuildMainTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.GuildMainTopView);
		drawable = typedArray.getDrawable(0);
		// The TypedArray is recycled once the drawable is read; the drawable stays usable.
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		if (drawable != null) {
			// Copying the view's drawable state lets a state-list drawable pick the item matching
			// the view's current state.
			drawable.setState(getDrawableState());
			drawable.setBounds(0, getHeight() - 3, getWidth(), getHeight());
			drawable.draw(canvas);
		}
		canvas.restore();
	}
}
