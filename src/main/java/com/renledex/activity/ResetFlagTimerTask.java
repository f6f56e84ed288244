/*
 * Timer task that clears the activity's exitPending flag when it fires; it runs on the Timer's
 * background thread, not the UI thread.
 */
package com.renledex.activity;

import java.util.TimerTask;

class ResetFlagTimerTask extends TimerTask {
    final RenledexFragmentActivity activity;

    ResetFlagTimerTask(RenledexFragmentActivity pipawfragmentactivity) {
        this.activity = pipawfragmentactivity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
