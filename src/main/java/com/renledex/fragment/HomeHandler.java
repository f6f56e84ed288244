/*
 * Main-thread handler that forwards every message to HomeFragment.handleSlideMessage through a
 * weak reference, so pending banner ticks do not keep the fragment alive.
 */
package com.renledex.fragment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class HomeHandler extends Handler
{
	private final WeakReference<HomeFragment> homeRef;

	public HomeHandler(HomeFragment fragment)
	{
		homeRef = new WeakReference<HomeFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		HomeFragment home = homeRef.get();
		if (home != null)
		{
			home.handleSlideMessage(msg);
		}
	}

}
