/*
 * Broadcast receiver that opens ManageActivity for any broadcast it gets. It ignores the intent's
 * contents and uses the host's activity field as the Intent context.
 */
package com.renledex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 管理中心启动接收器。
 */
class ManageLaunchReceiver extends BroadcastReceiver {

    final RenledexFragmentActivity activity;

    ManageLaunchReceiver(final RenledexFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.startActivity(new Intent(activity.activity, ManageActivity.class));
    }
}
