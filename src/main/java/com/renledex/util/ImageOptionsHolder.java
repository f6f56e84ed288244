/*
 * Supplies Universal Image Loader display options. A lazily built default is shared by all
 * callers, while the placeholder-based methods build fresh options on each call, including those
 * for the default picture and the player avatar.
 */
package com.renledex.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;

public class ImageOptionsHolder {

	/**
	 * volatile makes the double-checked locking in getDefaultOptions publish a fully built object,
	 * so only one instance is ever assigned.
	 */
	private static volatile DisplayImageOptions defaultOptions;

	public static DisplayImageOptions getDefaultOptions() {

		if (defaultOptions == null) {
			synchronized (ImageOptionsHolder.class) {
				if (defaultOptions == null) {
					defaultOptions = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.app_pic_default)
							.showImageForEmptyUri(R.drawable.app_pic_default)
							.showImageOnFail(R.drawable.app_pic_default).cacheInMemory(true).cacheOnDisk(true)
							.build();
				}
			}
		}

		return defaultOptions;
	}

	/**
	 * 
	 * 一个资源对应一个 {@link DisplayImageOptions}
	 */

	public static DisplayImageOptions createDisplayOptions(int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * 返回一个默认的{@link DisplayImageOptions}
	 * 
	 * 
	 * @return
	 */

	public static DisplayImageOptions getDefaultPicOptions() {
		// Each call builds a new options object rather than reusing one.
		return createDisplayOptions(R.drawable.gh_pic_moren);
	}

	public static DisplayImageOptions getPlayerAvatarOptions() {
		return createDisplayOptions(R.drawable.syzx_avatar_player_big);
	}

}
