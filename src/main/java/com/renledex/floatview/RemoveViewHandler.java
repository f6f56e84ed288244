/*
 * Removes the owner's copyTip from its window when message 103 arrives and a tip exists.
 */
package com.renledex.floatview;

import android.os.Handler;
import android.os.Message;

/**
 * 移除copyTip；
 */
class RemoveViewHandler extends Handler {
	final AccountDetailView owner;

	RemoveViewHandler(AccountDetailView avView) {
		owner = avView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 103 && owner.copyTip != null)
			owner.windowManager.removeView(owner.copyTip);
	}
}
