/*
 * Builds Universal Image Loader display options that show one drawable while loading, for an empty
 * URI and on failure, with memory and disk caching on.
 */
package com.renledex.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsFactory {

	/**
	 * 一个资源对应一个 {@link DisplayImageOptions}
	 */
	public static DisplayImageOptions createDisplayOptions(int resId) {
		return new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}
	
}
