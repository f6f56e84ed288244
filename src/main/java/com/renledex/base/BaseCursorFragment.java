package com.renledex.base;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.renledex.provider.App;
import com.renledex.providers.downloads.DownloadsContract;
import com.renledex.util.DownloadUtils;
import com.renledex.util.LogUtil;

/**
 * Fragment whose list rows show download state. Subclasses start the loaders with initLoader(id,
 * null, this): DOWNLOAD_LOADER gives the downloads of the downloads list (the provider's own columns,
 * DownloadUtils.projection, as the list adapters read them), APP_LOADER the user's games from the App
 * provider. Both reload when their data changes.
 * Overrides of onLoadFinished and onLoaderReset call super first.
 */
public class BaseCursorFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	public static final int DOWNLOAD_LOADER = 0;

	public static final int APP_LOADER = 2;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case DOWNLOAD_LOADER:
			return new CursorLoader(getActivity(), DownloadUtils.contentUri, DownloadUtils.projection,
					DownloadsContract.COLUMN_VISIBLE_IN_DOWNLOADS_UI + " != 0", null,
					DownloadsContract.COLUMN_LAST_MODIFICATION + " DESC");
		case APP_LOADER:
			return new CursorLoader(getActivity(), App.CONTENT_URI, App.APP_PROJECTION, null, null, null);
		default:
			throw new IllegalArgumentException("unknown loader id " + id);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		LogUtil.verbose(getLogTag(), "loader " + loader.getId() + " rows " + (data == null ? 0 : data.getCount()));
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		LogUtil.verbose(getLogTag(), "loader " + loader.getId() + " reset");
	}
}
