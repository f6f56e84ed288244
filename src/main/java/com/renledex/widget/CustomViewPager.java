/*
 * A ViewPager that takes every touch for itself. It intercepts all events before any child sees
 * them, keeps its parent from intercepting during a gesture, and reports a tap to a Refreshable
 * listener instead of paging. A tap is an up event at exactly the down position. It can also force
 * a fixed smooth-scroll duration by replacing ViewPager's internal scroller through reflection.
 */
package com.renledex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.renledex.util.LogUtil;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager {

    private final static String TAG = LogUtil.makeLogTag(CustomViewPager.class);

    private Refreshable customClickListener;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always returning true means child views never receive touches, so clicks on pages must
        // come through the custom listener.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        LogUtil.log(TAG, "onTouchEvent " + ev.getAction());

        // Updated on every event, so on ACTION_UP these hold the release point that is compared
        // with downX and downY.
        lastX = ev.getX();
        lastY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = ev.getX();
                downY = ev.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Exact float equality means any movement, even a fraction of a pixel, turns the
                // gesture into a normal swipe.
                if (downX == lastX && downY == lastY) {
                    if (customClickListener != null) {
                        customClickListener.refresh();
                    }
                    // Returning here skips ViewPager's own up handling for taps, even when no
                    // listener is set.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Makes every smooth page change take duration ms, by swapping ViewPager's private scroller
     * for one that ignores the duration ViewPager asks for.
     */
    public void setSmoothDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (Exception e) {
            // If the field cannot be found or set, the error is logged and the default scroller
            // stays.
            LogUtil.error(TAG, e);
        }
    }

    public void setOnCustomClickListener(Refreshable customClickListener) {
        this.customClickListener = customClickListener;
    }

}
