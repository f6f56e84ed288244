package com.renledex.ui.dialog;

import android.view.View;

/**
 * Receives the clicked view, so implementations can branch on its id.
 */
public interface OnDialogClickListener {
	/**
	 * 当用户点击对话框时调用该方法
	 *
	 * @param view 点击的视图
	 */
	public void onDialogClick(View view);
}
