/*
 * Maps a gender code to its tag drawable id; any code other than 1 or 2 yields 0.
 */
package com.renledex.util;

import com.renledex.R;

public class GenderIconUtils {
	/**
	 * 获取gender的标签图标
	 *
	 * @param gender 1:男孩，2：女孩
	 * @return 返回包含相关图标的id，如果不存在则返回0
	 */
	public static int getGenderIcon(int gender) {
		if (gender == 1) {
			return R.drawable.syzx_icon_male;
		} else if (gender == 2) {
			return R.drawable.syzx_icon_female;
		}

		return 0;
	}
}
