/*
 * Callback that a playing-game tile uses to report which app was tapped.
 */
package com.renledex.ui;

import com.renledex.bean.AppBean;

public interface AppSelectListener{
	void onAppSelected(AppBean appBean);
}
