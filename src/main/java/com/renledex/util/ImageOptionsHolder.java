package com.renledex.util;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.renledex.R;

public class ImageOptionsHolder {

	/**
	 * volatile is needed for the double-checked locking below, so other threads see a fully built
	 * instance.
	 */
	private static volatile d_2 defaultOptions;

	public static d_2 getDefaultOptions() {

		if (defaultOptions == null) {
			synchronized (ImageOptionsHolder.class) {
				// The second check inside the lock stops two threads from both building the
				// instance.
				if (defaultOptions == null) {
					defaultOptions = new e_2()
							.a(R.drawable.app_pic_default)
							.b(R.drawable.app_pic_default)
							.c(R.drawable.app_pic_default).a().b()
							.c();
				}
			}
		}

		return defaultOptions;
	}

	/**
	 * 
	 * 一个资源对应一个 {@link d_2}
	 */

	public static d_2 createDisplayOptions(int resId) {
		// Builds a new instance on every call. Unlike getDefaultOptions, nothing is cached.
		return new e_2().a(resId).b(resId).c(resId)
				.a().b().c();
	}

	/**
	 * 返回一个默认的{@link d_2}
	 * 
	 * 
	 * @return
	 */

	public static d_2 getDefaultPicOptions() {
		return createDisplayOptions(R.drawable.gh_pic_moren);
	}

	public static d_2 getPlayerAvatarOptions() {
		return createDisplayOptions(R.drawable.syzx_avatar_player_big);
	}

}
