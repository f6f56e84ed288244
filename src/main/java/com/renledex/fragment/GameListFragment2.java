/*
 * Lists the installed apps that match rows of the app content provider, skipping this app itself.
 * setupList creates the adapter over the games list and starts loader 0, whose CursorLoader
 * queries App.CONTENT_URI with App.APP_PROJECTION. When the cursor arrives, loadGames rebuilds
 * games from it and refreshes the adapter, and a loader reset empties the list.
 */
package com.renledex.fragment;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.InstalledGameAdapter;
import com.renledex.base.BaseFragment;
import com.renledex.bean.GamePI;
import com.renledex.provider.App;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GameListFragment2 extends BaseFragment implements
        LoaderCallbacks {
    private static final String TAG = LogUtil.makeLogTag(GameListFragment2.class);


    // Filled only by loadGames and cleared on reset; it is passed to the adapter, and each change
    // is followed by notifyDataSetChanged.
    private List<GamePI> games = new LinkedList<>();

    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_game_list, container,
                false);

        setupList(inflater, view);

        return view;
    }

    private void setupList(LayoutInflater inflater, View view) {
        ListView listView = (ListView) view.findViewById(R.id.list);
        adapter = new InstalledGameAdapter(getActivity(), games);
        listView.setAdapter(adapter);

        // Loader id 0 is the only loader here, so the callbacks below do not switch on the id.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public Loader onCreateLoader(int arg0, Bundle arg1) {
        return new CursorLoader(getActivity(), App.CONTENT_URI, App.APP_PROJECTION,
                null, null, null);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        games.clear();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // The raw LoaderCallbacks interface hands over an Object; the CursorLoader above makes it
        // a Cursor.
        Cursor cursor = (Cursor) data;
        loadGames((Loader<Cursor>) loader, cursor);
    }

    // Keeps one GamePI per row whose package is installed and is not this app. Each cursor
    // replaces the previous list; an empty cursor leaves it empty.
    public void loadGames(Loader<Cursor> loader, Cursor cursor) {

        games.clear();
        if (cursor.moveToFirst()) {

            // Installed packages are fetched once per cursor and scanned again for each row, so
            // the work grows with rows times packages; 50 rows and 200 packages need up to 10,000
            // comparisons.
            List<PackageInfo> installedInfos = PackageUtils.getInstalledUserApps(getActivity());

            String selfPackage = getActivity().getPackageName();
            // Column indices are looked up by name once, before the row loop.
            int idIndex = cursor.getColumnIndex("appId");

            int packageNameIndex = cursor
                    .getColumnIndex("appPackageName");

            do {

                String appId = cursor.getString(idIndex);
                String packageName = cursor.getString(packageNameIndex);

                // Rows for this app's own package are skipped before any installed-package lookup.
                if (!packageName.equals(selfPackage)) {

                    for (PackageInfo info : installedInfos) {
                        if (info.packageName.equals(packageName)) {

                            GamePI gamePI = new GamePI(appId, info);

                            games.add(gamePI);

                            break;
                        }
                    }

                }
            } while (cursor.moveToNext());

        }
        // The adapter is notified even for an empty cursor so the list shows the cleared state.
        adapter.notifyDataSetChanged();

    }

}
