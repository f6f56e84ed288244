/*
 * Runnable that, when run, calls refreshAllApps on the RenledexFragmentActivity it was built with.
 */
package com.renledex.activity;

class ActivityRunnable implements Runnable {
    final RenledexFragmentActivity activity;

    ActivityRunnable(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    @Override
    public void run() {
        activity.refreshAllApps();
    }
}
