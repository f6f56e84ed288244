/*
 * Press-and-hold record button that reports its gesture to a VoiceActionListener. On press it
 * stores the time and its on-screen rectangle grown by slop pixels. Each later event checks
 * whether the finger is still inside that rectangle and passes that flag, with the seconds held,
 * to onVoiceMoving or onVoiceReleased. onTouchEvent returns true on every path, so the view keeps
 * the whole gesture.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 录音按钮控件
 */
public class MessageVoiceView extends ImageView {

    private VoiceActionListener actionListener;
    /**
     * Screen-coordinate area from getGlobalVisibleRect, compared with getRawX/Y. It is empty
     * before the first press, so contains is false then.
     */
    private Rect bounds = new Rect();

    private boolean inside;

    private long pressStartTime;
    private int slop = 10;

    public MessageVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 允许父布局重新拦截触摸事件
     */
    public void allowParentIntercept() {
        ViewParent parent = getParent();
        parent.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked out before the switch, so on a press it uses the previous bounds; ACTION_DOWN
        // then sets it to false.
        inside = bounds
                .contains((int) event.getRawX(), (int) event.getRawY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                inside = false;
                if (actionListener != null) {
                    actionListener.onVoicePressed();
                }
                getGlobalVisibleRect(bounds);
                pressStartTime = System.currentTimeMillis();
                // For example, a visible rect from 100 to 200 across with slop 10 becomes 90 to
                // 210, so a finger at x 205 still counts as inside.
                bounds = new Rect(bounds.left - slop, bounds.top - slop,
                        bounds.right + slop, bounds.bottom + slop);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (actionListener != null) {
                    // Cancel is reported the same way as release. The duration is whole seconds by
                    // integer division, so 2500 ms held gives 2.
                    actionListener.onVoiceReleased(inside, (System
                            .currentTimeMillis() - pressStartTime) / 1000);
                }
                pressStartTime = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (actionListener != null) {
                    actionListener.onVoiceMoving(inside, (System
                            .currentTimeMillis() - pressStartTime) / 1000);
                }
                break;
        }
        return true;
    }

    public void setOnVoiceAction(VoiceActionListener listener) {
        this.actionListener = listener;
    }

}
