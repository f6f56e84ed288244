/*
 * Queries PackageManager about this app and other installed packages, and starts system screens to
 * launch, uninstall or show settings for a package. launchApp first calls sendLoginBroadcast so
 * the target package receives the stored username and the bytes LoginStore holds for it, then
 * starts that package and shows the floating icon over it. The lookup methods return 0, "" or null
 * when a package is missing, while launchApp and openAppSettings let exceptions reach the caller.
 */
package com.renledex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.renledex.floatview.FloatIconView;

import java.util.Iterator;
import java.util.List;

public class PackageUtils {
    
    private static final String logTag = LogUtil.makeLogTag(PackageUtils.class);
    
    public static int getVersionCode(Context ctx) {
        // Returns 0 if this package's own info cannot be found.
        int versionCode = 0;
        PackageManager pc = ctx.getPackageManager();
        String name = ctx.getPackageName();
        try {
            PackageInfo pack = pc.getPackageInfo(name, 0);
            versionCode = pack.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        }

        return versionCode;
    }

    public static PackageInfo getPackageInfo(Context ctx, String name) {
        PackageInfo packageInfo = null;
        try {
            // An empty name skips the lookup and yields null, as an unknown package also does.
            if (!StringUtils.isEmpty(name)) {
                PackageManager pc = ctx.getPackageManager();

                packageInfo = pc.getPackageInfo(name, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(logTag, "getPackageInfo NameNotFoundException", e);
        } catch (Exception e) {
            LogUtil.error(logTag, "getPackageInfo Exception", e);
        }

        return packageInfo;
    }
    
    public static String getVersionName(Context ctx) {
        // Returns "" if the lookup fails; a package with no versionName set can also make this
        // return null.
        String versionName = "";
        PackageManager pc = ctx.getPackageManager();
        String name = ctx.getPackageName();
        try {
            PackageInfo pack = pc.getPackageInfo(name, 0);
            versionName = pack.versionName;

        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        }

        return versionName;
    }
    
    public static void launchApp(Context ctx, String packageName) {
        // The broadcast goes first, so the target package is sent the login data before its launch
        // intent is started.
        sendLoginBroadcast(ctx, packageName);

        PackageManager pm =  ctx.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        ctx.startActivity(intent);
        // The floating icon is shown after the launch, using the same package name.
        FloatIconView.showOverGame(ctx, packageName);
    }
    
    public static String getUserAgent(Context ctx) {
        // A fixed prefix plus getVersionName, so the value changes with each release's version
        // name.
        return "examplesoft app " + getVersionName(ctx);
    }

    public static void uninstallApp(Context ctx, String packageName) {
        try {
            // The "package:" URI tells the ACTION_DELETE screen which app to offer for removal;
            // the user still confirms in the system UI.
            Uri uri = Uri.parse("package:" + packageName);  
            Intent intent = new Intent("android.intent.action.DELETE", uri);  
            ctx.startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logTag, "uninstall", e);
        }
    }

    public static List<PackageInfo> getInstalledUserApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // Removal goes through the iterator so the list can be filtered while it is walked;
        // removing through the list in a for-each loop would throw
        // ConcurrentModificationException.
        Iterator<PackageInfo> itor = packages.iterator();
        while (itor.hasNext()) {
            PackageInfo packageInfo = itor.next();
            //Only display the non-system app info  
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                itor.remove();
            }
        }
        return packages;
    }
    
    public static void sendLoginBroadcast(Context context, String packageName) {
        try {
            LogUtil.log(logTag, "packageName " + packageName);
            // The current username comes from preferences under "username" and selects which
            // stored bytes LoginStore returns.
            String u = PreferenceUtils.getStringPref(context, "username");
            LogUtil.log(logTag, "username " + u);
            byte[] c = LoginStore.readUserBytes(context, u);
            LogUtil.log(logTag, "cipher length " + c.length);
            // Custom action; setPackage restricts delivery to the launched package, so only its
            // receivers get the extras u, c and pn.
            Intent intent = new Intent("android.intent.action.PIPAWAPP_LOGIN");
            intent.putExtra("u", u);
            intent.putExtra("c", c);
            intent.putExtra("pn", packageName);
            intent.setPackage(packageName);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        // API 9 and later use the public app details action with a package URI.
        if (apiLevel >= 9) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", packageName, null);
                intent.setData(uri);
        } else {
            // Older releases open the settings component directly; API 8 reads the package from
            // "pkg", and earlier ones from the longer extra name.
            final String PKG_KEY = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(PKG_KEY, packageName);
        }
        context.startActivity(intent);
    }

    public static String getAppLabel(Context context, String packageName) {
        String appLabel = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // loadLabel resolves the app's label resource; any failure leaves "".
            appLabel = pi.applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
        return appLabel;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable appIcon = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // Returns null when the package or its icon cannot be loaded.
            appIcon = pm.getApplicationIcon(pi.applicationInfo);
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
        return appIcon;
    }
}
