package com.renledex.fragment;

import android.content.Intent;

import com.renledex.activity.AccountDetailActivity;
import com.renledex.bean.AccountSlide;
import com.renledex.widget.Refreshable;

// Opens the detail page of the slide currently shown
class AutoSlideListener implements Refreshable {
	final AccountQiangFragment owner;

	AutoSlideListener(AccountQiangFragment fragment) {
		owner = fragment;
	}

	@Override
	public void refresh() {
		// Any exception thrown while reading the slide or starting the activity is swallowed here.
		try {
			// Check if the list is available
			if (owner.slideList == null || owner.slideList.isEmpty()) {
				// With no slides, this returns before rescheduling, so message 1 is not queued
				// again.
				return;
			}

			// Remove any currently queued handler messages to avoid duplicates
			owner.handler.removeMessages(1);

			// Schedule next update in 5 seconds
			owner.handler.sendEmptyMessageDelayed(1, 5000L);

			// Get current slide position and calculate actual index
			int currentItem = owner.viewPager.getCurrentItem();
			// The pager position can exceed the slide count, so it wraps. For example, item 7 with
			// 3 slides gives index 1.
			int index = currentItem % owner.slideList.size();

			// Get the slide at current position
			AccountSlide slide = owner.slideList.get(index);

			// Launch detail activity for current slide
			Intent intent = new Intent(owner.getActivity(),
					AccountDetailActivity.class);
			intent.putExtra("accountId", slide.getAccountId());
			// The detail page is always opened with status 5 from here.
			intent.putExtra("accountStatus", 5);
			owner.startActivity(intent);
		} catch (Exception e) {
			// Exceptions are ignored
		}
	}
}
