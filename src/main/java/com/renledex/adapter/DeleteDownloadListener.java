/*
 * Handles the delete action in an expanded download row. It passes the adapter's cursor and the
 * row's download id to DownloadUtils.showDeleteConfirm, then collapses the row.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.util.DownloadUtils;

class DeleteDownloadListener implements View.OnClickListener {
    private final Context context;
    private final Cursor cursor;
    private final long itemId;
    private final View detailView;
    private final ImageView arrowView;
    final DownloadListAdapter owner;

    DeleteDownloadListener(
            DownloadListAdapter owner,
            Context context,
            Cursor cursor,
            long itemId,
            View detailView,
            ImageView arrowView) {
        this.owner = owner;
        this.context = context;
        this.cursor = cursor;
        this.itemId = itemId;
        this.detailView = detailView;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v) {
        DownloadUtils.showDeleteConfirm(context, cursor, itemId);
        // The row is collapsed and expandedId cleared as soon as showDeleteConfirm returns,
        // whatever then happens with the delete, so no row stays recorded as expanded.
        owner.expandedId = -1;
        detailView.setVisibility(View.GONE);
        arrowView.setImageResource(R.drawable.arrow_down);
    }
}
