/*
 * Runnable that fills a fixed set of slot views in the header layout with apps read from the App
 * content provider. Each slot gets the app's icon, its name, a click listener, and the name as its
 * tag. Rows are skipped when the package is this app itself, is not installed, or has already been
 * shown, and filling stops once every slot is used. Unfilled slots stay invisible, and the whole
 * container is hidden when no app was added. It touches views directly, so it belongs on the
 * thread that owns them.
 */
package com.renledex.widget;

import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.provider.App;

import java.util.ArrayList;
import java.util.List;

class PlayedGamesLoader implements Runnable {

    final GuildGiftbagListviewHeaderLayout layout;
    private final View.OnClickListener clickListener;

    PlayedGamesLoader(GuildGiftbagListviewHeaderLayout layout, View.OnClickListener onClickListener) {
        this.layout = layout;
        this.clickListener = onClickListener;
    }

    @Override
    public void run() {
        PackageManager pm = layout.getContext().getPackageManager();

        ContentResolver cr = layout.getContext().getContentResolver();
        Cursor cursor = cr.query(App.CONTENT_URI, App.APP_PROJECTION, null, null, null);

        LinearLayout container = (LinearLayout) layout.findViewById(R.id.guild_giftbag_listview_header_myplayedgame_layout_list);

        // Every slot is hidden first, so slots filled by an earlier run do not stay visible.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        // Package names already placed; used to skip duplicates and to decide the container's
        // final visibility.
        List<String> addedPkgs = new ArrayList<String>();

        cursor.moveToFirst();

        int index = 0;

        while (!cursor.isAfterLast()) {
            try {
                int pkgIndex = cursor.getColumnIndex("appPackageName");
                String pkgName = cursor.getString(pkgIndex);

                // getPackageInfo throws for a package that is not installed, and the catch below
                // then skips that row.
                if (!pkgName.equals(layout.getContext().getPackageName())
                        && pm.getPackageInfo(pkgName, 0) != null) {
                    if (!addedPkgs.contains(pkgName)) {
                        // all slots are filled
                        if (index == container.getChildCount()) {
                            break;
                        }

                        addedPkgs.add(pkgName);

                        int nameIndex = cursor.getColumnIndex("appName");
                        String appName = cursor.getString(nameIndex);

                        View childView = container.getChildAt(index);
                        childView.setVisibility(View.VISIBLE);
                        ImageView imageView = (ImageView) childView.findViewById(R.id.guild_giftbag_listview_header_mylayedgame_item_pic);
                        TextView textView = (TextView) childView.findViewById(R.id.guild_giftbag_listview_header_mylayedgame_item_name);

                        imageView.setImageDrawable(pm.getApplicationIcon(pkgName));
                        textView.setText(appName);

                        childView.setOnClickListener(clickListener);
                        // The tag carries the app name so clickListener can tell which slot was
                        // tapped.
                        childView.setTag(appName);
                        index++;
                    }
                }
            } catch (Exception e) {
            }

            // Advances even after an exception, so one bad row does not end the loop.
            cursor.moveToNext();
        }

        // Closed here, after the loop, whether it ended early or reached the end.
        cursor.close();

        if (addedPkgs.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
