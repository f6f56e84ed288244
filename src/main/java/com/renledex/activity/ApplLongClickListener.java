/*
 * Long-press handler for the Appl list on FavouriteActivity. The delete dialog is offered only
 * when the stored "uid" equals activity.userId and the pressed row yields a non-null Appl.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.Appl;
import com.renledex.util.AndroidUtils;

class ApplLongClickListener implements AdapterView.OnItemLongClickListener {

	final FavouriteActivity activity;

	ApplLongClickListener(FavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String uid = AndroidUtils.getRenledexString(activity, "uid");
		if (activity.userId.equals(uid)) {
			Appl appl = (Appl) parent.getItemAtPosition(position);
			if (appl != null)
				activity.showAppDeleteDialog(appl);
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
