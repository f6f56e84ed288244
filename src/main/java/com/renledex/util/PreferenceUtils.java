/*
 * Wraps SharedPreferences access for three kinds of file: 'renledex', used by the methods without
 * a category argument and shared with AndroidUtils; 'pipawcache', behind the Cache methods; and
 * any file the caller names through category. All of them open files through getPreferences. Most
 * getters catch any exception and fall back to a default: '' for strings, 0 for longs, or the
 * caller's default. The setters and a few getters do not catch. Every write uses commit, which is
 * synchronous and blocks the calling thread.
 */
package com.renledex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;
import java.util.Set;

/**
 * 与SharedPreferences有关的工具方法 ~
 */
public class PreferenceUtils {
    
    private static final String TAG = LogUtil.makeLogTag(PreferenceUtils.class);

    /**
     * Any failure, including a stored value of another type, yields defaultValue instead of an
     * exception.
     */
    public static boolean getBooleanPref(Context context, String category, String key,
                    boolean defaultValue) {
        boolean res = defaultValue;
        try {
            res = getPreferences(context, category).getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * This is the file behind every Cache method, exposed directly.
     */
    public static SharedPreferences getCachePreferences(Context context) {
        return getPreferences(context, "pipawcache");
    }

    public static int getIntPref(Context context, String category, String key, int defaultValue) {

        int res = defaultValue;
        try {
            res = getPreferences(context, category).getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns '' both for a missing key and on any error, so an empty result cannot be told apart
     * from an absent one; containsPref can.
     */
    public static String getStringPref(Context context, String key) {
        String res = "";
        try {
            SharedPreferences preferences = getPreferences(context, "renledex");
            res = preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String getStringPrefFrom(Context context, String category, String key,
                    String defaultValue) {
        String res = defaultValue;
        try {
            res = getPreferences(context, category).getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static void putCacheLong(Context context, String key, long value) {

        SharedPreferences preferences = getPreferences(context, "pipawcache");
        Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putStringPref(Context context, String key, String data) {

        SharedPreferences preferences = getPreferences(context, "renledex");
        Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static boolean getCacheBoolean(Context context, String key, boolean defaultValue) {
        boolean res = defaultValue;
        SharedPreferences preferences;
        try {
            preferences = getPreferences(context, "pipawcache");
            res = preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return res;
    }

    public static String getCacheString(Context context, String key) {
        String res = "";
        try {
            SharedPreferences preferences = getPreferences(context, "pipawcache");
            res = preferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Unlike most getters this one has no try, so a value of another type stored under the key
     * surfaces as a ClassCastException from getString.
     */
    public static String getStringPrefWithDefault(Context context, String key, String defValue) {
        SharedPreferences preferences = getPreferences(context, "renledex");
        return preferences.getString(key, defValue);
    }

    public static void putLongPref(Context context, String key, long data) {

        SharedPreferences preferences = getPreferences(context, "renledex");
        Editor editor = preferences.edit();
        editor.putLong(key, data);
        editor.commit();
    }

    public static void putIntPref(Context context, String category, String key, int data) {
        SharedPreferences preferences = getPreferences(context, category);
        Editor editor = preferences.edit();
        editor.putInt(key, data);
        editor.commit();
    }

    public static void putStringPrefFrom(Context context, String category, String key,
                    String data) {

        SharedPreferences preferences = getPreferences(context, category);
        Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String category, String key, boolean data) {

        SharedPreferences preferences = getPreferences(context, category);
        Editor editor = preferences.edit();
        editor.putBoolean(key, data);
        editor.commit();
    }

    public static void putCacheBoolean(Context context, String key, boolean value) {
        putBooleanPref(context, "pipawcache", key, value);
    }

    /**
     * A missing key and a failure both give 0.
     */
    public static long getCacheLong(Context context, String key) {
        long res = 0;
        try {
            SharedPreferences preferences = getPreferences(context, "pipawcache");
            res = preferences.getLong(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void putCacheString(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context, "pipawcache");
        Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    /**
     * Each cache key that starts with keyPrefix is overwritten with '' rather than removed, so
     * containsPref still finds it; an empty prefix matches every key. For example, with keys a1,
     * a2 and b1 and the prefix 'a', a1 and a2 become '' and b1 is untouched. The batch is
     * committed once, and an exception before the commit leaves the cache unchanged.
     */
    public static void clearCacheByPrefix(Context context, String keyPrefix) {
        try {
            SharedPreferences preferences = getPreferences(context, "pipawcache");
            Map<String, ?> map = preferences.getAll();
            Set<String> keys = map.keySet();
            Editor editor = preferences.edit();
            for(String key : keys) {
                if(key.startsWith(keyPrefix)) {
                    editor.putString(key, "");
                }
            }
            
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks presence only, so a key blanked by clearCacheByPrefix still counts.
     */
    public static boolean containsPref(Context context, String category, String key) {
        return getPreferences(context, category).contains(key);
    }

    /**
     * Every other method in this class opens its file here, by name and in private mode.
     */
    public static SharedPreferences getPreferences(Context context, String category) {
        return context.getSharedPreferences(category, Context.MODE_PRIVATE);
    }

    /**
     * Removes the key entirely, unlike clearCacheByPrefix, which only blanks values.
     */
    public static void removePref(Context context, String category, String key) {
        getPreferences(context, category).edit().remove(key).commit();
    }

    /**
     * Errors are logged through LogUtil.error rather than printed, and 0 comes back for missing
     * keys and failures alike.
     */
    public static long getLongPref(Context context, String key) {
        long res = 0;
        try {
            SharedPreferences preferences = getPreferences(context, "renledex");
            res = preferences.getLong(key, 0);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
        return res;
    }

}
