package com.renledex.ui.dialog;

import com.renledex.bean.UserM2;

/**
 * RewardActivityDialog calls this only after StringUtils.isEmpty rejects the activity.
 */
public interface OnRewardConfirmListener {
	/**
	 * 当用户被授予社团活动时调用该方法
	 * @param user 该操作将应用到的用户
	 * @param activity 活动名称
	 */
	public void onRewardConfirm(UserM2 user, String activity);
}
