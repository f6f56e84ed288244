/*
 * Steps the fragment's view pager forward one page, animated, whenever message 1 arrives, then
 * schedules the next step.
 */
package com.renledex.fragment;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {

	final AccountQiangFragment banner;

	AutoScrollHandler(AccountQiangFragment banner) {
		this.banner = banner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 1:
				int position = banner.viewPager.getCurrentItem();
				position++;
				banner.viewPager.setCurrentItem(position, true);
				// Re-posting message 1 to the fragment's handler makes a single initial send
				// repeat every 5000 ms; any exception is only printed.
				banner.handler.sendEmptyMessageDelayed(1, 5000);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}

}
