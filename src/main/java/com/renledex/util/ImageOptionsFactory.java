package com.renledex.util;

import com.b.a.b.d_2;
import com.b.a.b.e_2;

public class ImageOptionsFactory {

	/**
	 * 一个资源对应一个 {@link d_2}
	 */
	public static d_2 createDisplayOptions(int resId) {
		// Same chain as ImageOptionsHolder.createDisplayOptions, producing a fresh instance each
		// call.
		return new e_2().a(resId).b(resId).c(resId).a()
				.b().c();
	}
	
}
