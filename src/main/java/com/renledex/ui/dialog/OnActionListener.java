/*
 * Holds one no-argument callback for a dialog's confirm action.
 */
package com.renledex.ui.dialog;

public interface OnActionListener {
	/**
	 * 点击确定按钮时回调
	 */
	public void onAction();
}
