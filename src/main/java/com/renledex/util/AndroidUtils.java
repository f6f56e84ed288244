/*
 * Static Android helpers with no shared state: reading and writing the private 'renledex'
 * preferences file, hiding the soft keyboard or toggling it after a delay, copying one stream into
 * another, checking whether a package is installed, and parsing an XML asset into a list of
 * Provice objects with nested City lists. The delayed keyboard call hands its work to
 * ToggleKeyboardTask, which runs on a Timer thread.
 */
package com.renledex.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Xml;
import android.view.inputmethod.InputMethodManager;

import com.renledex.bean.City;
import com.renledex.bean.Provice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

public class AndroidUtils {

    /**
     * PreferenceUtils opens this same private file for its methods that take no category, so
     * values written here are visible there. getRenledexString returns '' for a missing key.
     */
    public static SharedPreferences getRenledexPreferences(Context context) {
        return context.getSharedPreferences("renledex", Context.MODE_PRIVATE);
    }

    public static String getRenledexString(Context context, String key) {
        SharedPreferences preferences = getRenledexPreferences(context);
        return preferences.getString(key, "");
    }

    /**
     * Hiding needs the window token of the activity's focused view. With nothing focused there is
     * no token, so the method returns without doing anything. HIDE_NOT_ALWAYS leaves a keyboard
     * that was shown with SHOW_FORCED in place.
     */
    public static void hideKeyboard(Context context, Activity activity) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() == null) return;
        imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void putRenledexString(Context context, String key, String value) {
        SharedPreferences preferences = getRenledexPreferences(context);
        // commit writes synchronously and blocks the calling thread until the file is written.
        preferences.edit().putString(key, value).commit();
    }

    public static boolean getRenledexBoolean(Context context, String key,
                                          boolean defaultValue) {
        SharedPreferences preferences = getRenledexPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Copies in 2 KiB chunks until read returns -1, then flushes. The result is true only if the
     * copy and the flush finish without an exception; any exception is printed rather than thrown.
     * Both streams are closed in every case, so callers must not use them afterwards.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        boolean res = false;
        try {
            int count;
            byte[] bytes = new byte[2 * 1024];
            while ((count = is.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, count);
            }
            os.flush();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return res;
    }

    /**
     * Expects element entries, each with a name, a value and an optional children block of child
     * entries that carry their own name and value. Returns null if the asset cannot be opened,
     * because the list is only created at START_DOCUMENT. If parsing fails later, the Provice
     * objects completed so far are returned.
     */
    public static List<Provice> parseProvinceXml(Context context, String path) {
        AssetManager am = context.getAssets();
        List<Provice> list = null;
        InputStream is = null;
        try {
            is = am.open(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int type;
            Provice p = null;
            City city = null;
            List<City> children = null;
            // The event type is read at the top of the loop and next() is called at the bottom.
            // After nextText() the parser sits on the closing name or value tag, which that next()
            // steps over, so those closing tags never reach the switch.
            while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<Provice>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("element")) {
                            p = new Provice();
                        } else if (p != null) {
                            // A null city separates a Provice's own name and value from those
                            // inside a child; the child's tags fall through to the city branch
                            // below.
                            if (name.equalsIgnoreCase("name") && city == null) {
                                p.setName(parser.nextText());
                            } else if (name.equalsIgnoreCase("value") && city == null) {
                                p.setValue(parser.nextText());
                            } else if (name.equalsIgnoreCase("children")) {
                                children = new ArrayList<City>();
                            } else if (name.equalsIgnoreCase("child")) {
                                city = new City();
                            } else if (city != null) {
                                if (name.equalsIgnoreCase("name")) {
                                    city.setName(parser.nextText());
                                } else if (name.equalsIgnoreCase("value")) {
                                    city.setValue(parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A Provice is added only when its element closes, and a City only when
                        // its child closes. The collected City list is attached when children
                        // closes.
                        if (parser.getName().equalsIgnoreCase("element") && p != null) {
                            list.add(p);
                            p = null;
                        } else if (parser.getName().equalsIgnoreCase("child") && p != null) {
                            children.add(city);
                            city = null;
                        } else if (parser.getName().equalsIgnoreCase("children")) {
                            p.setChild(children);
                        }
                        break;
                }

                parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * The task toggles rather than shows, so after the 200 ms delay the keyboard appears only if
     * it is hidden at that moment.
     */
    public static void showKeyboardDelayed(final Context context) {
        final Timer timer = new Timer();
        final TimerTask task = new ToggleKeyboardTask(context);
        timer.schedule(task, 200);
    }

    /**
     * Any package the package manager knows by this name counts as installed; only
     * NameNotFoundException yields false.
     */
    public static boolean isPackageInstalled(Context context,
                                             String packageName) {
        boolean res = true;
        try {
            context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            res = false;
        }

        return res;
    }

}
