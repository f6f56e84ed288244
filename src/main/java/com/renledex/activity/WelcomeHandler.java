/*
 * Runs the welcome screen's dot animation as a self-rescheduling message loop, which a what == 4
 * message stops before opening the main screen. It reads and updates currentIndex and the
 * indicator array held on the activity.
 */
package com.renledex.activity;

import android.os.Handler;
import android.os.Message;

import com.renledex.R;

class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    // handler类接收到消息后执行操作
    // 3: advance the indicator animation, 4: go to the main screen
    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 4:
                // Pending 3 messages are removed first; otherwise the animation loop would keep
                // posting itself after the switch to the main screen.
                this.activity.handler.removeMessages(3);
                this.activity.gotoMain();
                break;
            case 3:
                this.activity.currentIndex++;
                // Wraps around: with 3 dots, currentIndex steps through 0, 1 and 2, then 3 resets
                // to 0.
                if (this.activity.currentIndex == this.activity.indicators.length) {
                    this.activity.currentIndex = 0;
                }
                for (int i = 0; i < this.activity.indicators.length; i++) {
                    if (i == this.activity.currentIndex) {
                        this.activity.indicators[i].setImageResource(R.drawable.page_main_indicator_focused);
                    } else {
                        this.activity.indicators[i].setImageResource(R.drawable.page_main_indicator);
                    }
                }
                // Reposts itself, so the dots keep cycling every 300 ms until a 4 message clears
                // the pending 3.
                this.activity.handler.sendEmptyMessageDelayed(3, 300);
                break;
        }
        super.handleMessage(msg);
    }

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }
}
