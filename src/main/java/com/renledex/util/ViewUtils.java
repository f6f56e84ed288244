/*
 * Caches findViewById results in a SparseArray stored as the root view's tag, so repeated lookups
 * of an id skip the tree search.
 */
package com.renledex.util;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
	public static <T extends View> T findViewCached(View root, int id) {
		// The root's tag must be unset or already this array, or this cast fails.
		SparseArray<View> tag = (SparseArray<View>) root.getTag();
		if (tag == null) {
			tag = new SparseArray<View>();
			root.setTag(tag);
		}
		View view = tag.get(id);
		if (view == null) {
			view = root.findViewById(id);
			tag.put(id, view);
		}

		return (T) view;
	}
}
