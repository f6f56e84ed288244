package com.renledex.ui.dialog;

import com.renledex.bean.UserM2;

/**
 * Receives the chosen UserM2 object itself, not an index or id.
 */
public interface OnUserSelectListener {
	/**
	 * 当用户被选择时该回调将被触发
	 * @param user 选择的用户
	 */
	public void onUserSelected(UserM2 user);
}
