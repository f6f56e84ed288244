/*
 * When the dialog is confirmed, asks the fragment to confirm deletion if its cursor holds the app
 * id. It then removes that app's download through the fragment's provider in either case.
 */
package com.renledex.fragment;

import android.content.DialogInterface;

import com.renledex.util.AppUtils;

class CollectConfirmListener implements DialogInterface.OnClickListener {
    private final long appId;
    final AppDetailFragment2 outer;

    CollectConfirmListener(AppDetailFragment2 fragment, long appId) {
        outer = fragment;
        this.appId = appId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUtils.containsCursorId(outer.cursor, appId)) {
            outer.confirmDelete(appId);
        }
        outer.appProvider.removeDownload(appId);
    }
}
