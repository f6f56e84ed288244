package com.renledex.ui.dialog;

import com.renledex.bean.UserM2;

/**
 * The operation is 0 for ll_delete, 1 for ll_operate_vice_president and 2 for ll_reward_activity.
 */
public interface OnOperateListener {
	/**
	 * 当该应该执行操作时调用该方法
	 *
	 * @param user      该操作将应用到的用户
	 * @param operation 操作(例如踢出公会)
	 */
	public void onOperate(UserM2 user, int operation);
}
