/*
 * Opens AppDetailActivity for a download row's app, passing its app id as "appIdNew" and its name
 * as "appName". It then collapses the row's popup and clears the adapter's expandedId.
 */
package com.renledex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.activity.AppDetailActivity;

class OpenDownloadDetailListener implements View.OnClickListener {
    private final Context context;
    private final String appId;
    private final String appName;
    private final View detailView;
    private final ImageView arrowView;
    final DownloadListAdapter owner;

    OpenDownloadDetailListener(
            DownloadListAdapter owner,
            Context context,
            String appId,
            String appName,
            View detailView,
            ImageView arrowView) {
        this.owner = owner;
        this.context = context;
        this.appId = appId;
        this.appName = appName;
        this.detailView = detailView;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, AppDetailActivity.class);
        intent.putExtra("appIdNew", appId);
        intent.putExtra("appName", appName);
        context.startActivity(intent);
        // Resetting expandedId along with hiding the popup keeps the adapter's record in step with
        // the screen, so the next toggle or bind does not treat this row as open.
        owner.expandedId = -1;
        detailView.setVisibility(View.GONE);
        arrowView.setImageResource(R.drawable.arrow_down);
    }
}
