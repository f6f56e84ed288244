/*
 * List view that stops intercepting a touch gesture once its accumulated horizontal movement
 * exceeds its vertical movement, so child views receive the horizontal swipe. Otherwise,
 * ListView's own interception decides.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
    private float totalDx;
    private float totalDy;

    private float lastX;
    private float lastY;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = 0;
                totalDy = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getX();
                float curY = ev.getY();

                // Absolute deltas are summed over every move since ACTION_DOWN, so back-and-forth
                // motion still counts. Example: moves of (+8, 3) then (-8, 2) give dx 16 and dy 5.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;

                if (totalDx > totalDy) {
                    return false;
                }

                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
