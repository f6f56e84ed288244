/*
 * Looks up a string from this app's own manifest meta-data, returning null instead of throwing
 * when any piece is missing.
 */
package com.renledex.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetaDataUtils {

    // Read meta-data value from AndroidManifest.xml
    public static String getMetaData(Context context, String meta) {
        if (context == null || meta == null) {
            return null;
        }

        Bundle metaData = null;
        try {
            String pkgName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // The GET_META_DATA flag is required; without it appInfo.metaData comes back null.
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (appInfo != null) {
                metaData = appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }

        if (metaData == null) {
            return null;
        }

        // Bundle.getString returns null both for an absent key and for a value stored as a
        // non-string type, such as a number in the manifest.
        return metaData.getString(meta);
    }
}
