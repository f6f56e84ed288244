/*
 * When the dialog is confirmed, deletes the download only if the fragment's cursor contains its
 * id, then removes the id from downloadHelper in every case.
 */
package com.renledex.fragment;

import android.content.DialogInterface;

import com.renledex.util.AppUtils;

 class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AppDetailFragment activity;
    ConfirmClickListener(AppDetailFragment fragment,long id) {
        activity = fragment;
        itemId = id;
    }

    private final long itemId;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUtils.containsCursorId(activity.cursor, itemId)) {
            activity.deleteDownload(itemId);
        }
        activity.downloadHelper.removeDownload(itemId);
    }

}
