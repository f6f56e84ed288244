/*
 * Click listener that pauses or resumes one download in the account detail screen's download
 * manager, choosing the action from the type code given at construction.
 */
package com.renledex.activity;

import android.view.View;

/**
 * 账户管理点击监听器。
 */
class AccountDetailClickListener implements View.OnClickListener {
    final AccountDetailActivity activity;
    private final int type;
    private final long itemId;

    AccountDetailClickListener(final AccountDetailActivity activity, final int type, final long itemId) {
        this.activity = activity;
        this.type = type;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // Type 2 pauses and type 4 resumes the download with itemId. Every other type makes the
        // click do nothing.
        switch (type) {
            case 2:
                activity.downloadManager.pauseDownload(itemId);
                break;
            case 4:
                activity.downloadManager.resumeDownload(itemId);
                break;
            default:
                break;
        }
    }
}
