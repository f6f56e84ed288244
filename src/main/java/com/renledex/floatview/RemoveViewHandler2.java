/*
 * Handler for AccountListFloatView. On message 100 it removes the owner's contentView from the
 * window manager when contentView is set; other messages are ignored.
 */
package com.renledex.floatview;

import android.os.Handler;
import android.os.Message;

class RemoveViewHandler2 extends Handler {
	final AccountListFloatView owner;

	RemoveViewHandler2(AccountListFloatView zhanghuview) {
		owner = zhanghuview;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			if (null != owner.contentView) {
				owner.windowManager.removeView(owner.contentView);
			}
			break;
		}
	}
}
