/*
 * Shows installed apps that have a matching row in the app cursor, together with download state
 * from a second cursor. Both loaders start in onCreateView. The download loader's cursor is
 * swapped into the adapter. The app loader's rows are matched against installed user packages,
 * excluding this app, and turned into GamePI2 entries in installedApps. The adapter receives both
 * the list and the cursor, and a reset of either loader removes its part.
 */
package com.renledex.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.InstalledAppAdapter;
import com.renledex.base.BaseCursorFragment;
import com.renledex.bean.GamePI2;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;

import java.util.LinkedList;
import java.util.List;

public class InstalledAppsFragment extends BaseCursorFragment {
    private static final String TAG = LogUtil.makeLogTag(InstalledAppsFragment.class);

    /**
     * Captured in onCreate, which runs before onCreateView, so setupList and the loader callbacks
     * can use it.
     */
    private Context context;

    private InstalledAppAdapter appAdapter;

    /**
     * Rebuilt from the app cursor and passed to the adapter when the adapter is constructed.
     */
    private List<GamePI2> installedApps = new LinkedList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_installed, parent, false);

        setupList(inflater, view);

        LoaderManager manager = getLoaderManager();
        manager.initLoader(DOWNLOAD_LOADER, null, this);
        manager.initLoader(APP_LOADER, null, this);
        return view;
    }

    private void setupList(LayoutInflater inflater, View view) {
        View emptyView = view.findViewById(R.id.empty);

        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setEmptyView(emptyView);

        // The adapter starts with the shared list and no cursor; the cursor arrives through
        // swapCursor when loader 0 finishes.
        appAdapter = new InstalledAppAdapter(context, installedApps, null,
                0);
        listView.setAdapter(appAdapter);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        super.onLoadFinished(loader, cursor);

        int id = loader.getId();
        LogUtil.verbose(TAG, "id " + id);
        switch (id) {
            case DOWNLOAD_LOADER:
                appAdapter.swapCursor(cursor);
                break;
            case APP_LOADER:
                // An empty cursor skips this block, so the list keeps whatever it held and the
                // adapter is not notified.
                if (cursor.moveToFirst()) {
                    // Installed user packages are fetched once per cursor and scanned again for
                    // each row.
                    List<PackageInfo> installedInfos = PackageUtils.getInstalledUserApps(context);
                    String selfPackage = context.getPackageName();
                    // All seven column indices are looked up by name once, before the row loop.
                    int idIndex = cursor
                            .getColumnIndex("appId");
                    int picIndex = cursor
                            .getColumnIndex("appPic");
                    int urlIndex = cursor
                            .getColumnIndex("appUrl");
                    int sizeIndex = cursor
                            .getColumnIndex("appSize");
                    int packageNameIndex = cursor
                            .getColumnIndex("appPackageName");
                    int versionCodeIndex = cursor
                            .getColumnIndex("appVersionCode");
                    int versionNameIndex = cursor
                            .getColumnIndex("appVersionName");

                    // Cleared only after the cursor is known to have rows, so the rebuild fully
                    // replaces the previous entries.
                    installedApps.clear();
                    do {

                        String packageName = cursor.getString(packageNameIndex);
                        // Rows for this app's own package never produce an entry.
                        if (!packageName.equals(selfPackage)) {
                            for (PackageInfo info : installedInfos) {
                                if (info.packageName.equals(packageName)) {

                                    // Column values are read only for rows whose package is
                                    // installed, and the break stops at the first match, so each
                                    // row adds at most one entry.
                                    String appId = cursor.getString(idIndex);
                                    String appPic = cursor.getString(picIndex);
                                    String appUrl = cursor.getString(urlIndex);
                                    String appSize = cursor.getString(sizeIndex);
                                    String appVersionCode = cursor
                                            .getString(versionCodeIndex);
                                    String appVersionName = cursor
                                            .getString(versionNameIndex);

                                    GamePI2 gamePI = new GamePI2(appId, appPic, appUrl,
                                            appSize, appVersionCode, appVersionName, info);

                                    installedApps.add(gamePI);

                                    break;
                                }
                            }

                        }
                    } while (cursor.moveToNext());
                    // A single notification follows the whole loop rather than one per row.
                    appAdapter.notifyDataSetChanged();

                }
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);

        int id = loader.getId();
        LogUtil.verbose(TAG, "id " + id);
        switch (id) {
            case DOWNLOAD_LOADER:
                appAdapter.swapCursor(null);
                break;
            case APP_LOADER:
                // Losing the app cursor empties the list that was built from it.
                installedApps.clear();
                appAdapter.notifyDataSetChanged();
        }

    }

}
