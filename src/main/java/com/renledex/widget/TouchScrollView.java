package com.renledex.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of pages (the children of its single child) that reports a tap, as opposed to
 * a drag, with the index of the tapped page. A reported tap is cancelled for the page itself, so
 * it is handled once.
 */
public class TouchScrollView extends HorizontalScrollView {
    private PageSelectCallback singleTouchListener;
    private final int touchSlop;
    private float downX;
    private float downY;

    public TouchScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(PageSelectCallback listener) {
        singleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                int index = pageAt(ev.getX() + getScrollX());
                if (singleTouchListener != null && index >= 0 && Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(ev);
                    singleTouchListener.onSelect(index);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Index of the page under x (in content coordinates), or -1 outside every page.
     */
    private int pageAt(float x) {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return -1;
        }
        ViewGroup pages = (ViewGroup) getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (x >= pages.getLeft() + page.getLeft() && x < pages.getLeft() + page.getRight()) {
                return i;
            }
        }
        return -1;
    }
}
