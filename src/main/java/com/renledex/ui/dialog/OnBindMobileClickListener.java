package com.renledex.ui.dialog;

import android.view.View;

/**
 * Implementations receive the clicked view and can branch on its id.
 */
public interface OnBindMobileClickListener {
	/**
	 * 立即绑定按钮回调
	 * @param v 点击的view
	 */
	public void onBindMobileClick(View v);
}
