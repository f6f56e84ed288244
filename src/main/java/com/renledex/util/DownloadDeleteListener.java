/*
 * Handles the confirming button of a delete dialog for one download. It builds an AppProvider from
 * the context, looks the download up in the supplied cursor, and then either only marks the record
 * deleted or removes the download outright.
 */
package com.renledex.util;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.renledex.providers.AppProvider;

class DownloadDeleteListener implements DialogInterface.OnClickListener
{

    private final Context context;
    private final Cursor cursor;
    private final long downloadId;

    DownloadDeleteListener(Context context, Cursor cursor, long downloadId)
    {
        this.context = context;
        this.cursor = cursor;
        this.downloadId = downloadId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // which is never inspected, so any dialog button wired to this listener runs the deletion.
        AppProvider appProvider = new AppProvider(context.getContentResolver(), context.getPackageName());
        boolean success = false;
        if (CursorQueries.containsCursorId(cursor, downloadId))
        {
            int status = DownloadUtils.mapDownloadStatus(cursor.getInt(cursor.getColumnIndex("status")));
            // Only mapped status 16 or 8 can take the mark-deleted path. Any other status, or an
            // id not found in the cursor, falls through to removeDownload.
            success = (status == 16 || status == 8);
            String fileUri = cursor.getString(cursor.getColumnIndex("_data"));
            // The file must also have a non-null URI whose path lies under external storage.
            // Otherwise removal is used instead.
            if (success && fileUri != null && Uri.parse(fileUri).getPath().startsWith(Environment.getExternalStorageDirectory().getPath()))
            {
                appProvider.markDownloadsDeleted(new long[] { downloadId });
                return;
            }
        }
        appProvider.removeDownload(downloadId);
    }

}
