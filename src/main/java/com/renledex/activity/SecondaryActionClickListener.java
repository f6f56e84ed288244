/*
 * On click, passes the URL given at construction to AppUtils.installApk, with the account detail
 * activity as context.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.util.AppUtils;

class SecondaryActionClickListener implements View.OnClickListener {
    final AccountDetailActivity activity;
    private final String url;

    SecondaryActionClickListener(final AccountDetailActivity activity, final String  url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(final View v) {
        AppUtils.installApk(activity, url);
    }
}
