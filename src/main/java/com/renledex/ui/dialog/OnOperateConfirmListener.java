package com.renledex.ui.dialog;

import com.renledex.bean.UserM2;

/**
 * The dialog shows the dismiss text when user.getRole() is "1", otherwise employ.
 */
public interface OnOperateConfirmListener {
	/**
	 * 当用户被任命或解雇副主席时该方法被调用
	 * @param user 该操作将应用到的用户
	 */
	public void onOperateConfirm(UserM2 user);
}
