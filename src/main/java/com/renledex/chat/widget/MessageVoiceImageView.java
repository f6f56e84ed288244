/*
 * ImageView for the voice icon. Its onMeasure reads the mode and size of both specs, then measures
 * exactly as ImageView does with the same specs.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MessageVoiceImageView extends ImageView {

    public MessageVoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
