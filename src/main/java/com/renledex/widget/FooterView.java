/*
 * Plain FrameLayout for XML inflation; it adds no behavior of its own.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FooterView extends FrameLayout {

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
