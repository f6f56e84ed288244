/*
 * When the dialog is confirmed, removes the download with the given id. It first goes through the
 * activity if that id is in its download cursor, and then always goes through the download
 * manager.
 */
package com.renledex.activity;

import android.content.DialogInterface;

import com.renledex.util.AppUtils;

class DeleteAccountConfirmListener implements DialogInterface.OnClickListener {
    final AccountDetailActivity activity;
    private final long accountId;

    DeleteAccountConfirmListener(final AccountDetailActivity activity, final long  accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AppUtils.containsCursorId(activity.downloadCursor, accountId)) {
            activity.removeDownload(accountId);
        }
        activity.downloadManager.removeDownload(accountId);
    }
}
