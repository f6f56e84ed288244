/*
 * Adds a view to the window manager as a floating system-alert overlay anchored at the top left,
 * with the transparent RGBA_8888 format. showOverlayWithMargin sizes the overlay from the screen
 * metrics and a margin. showOverlay takes an explicit position and size. Both return the layout
 * params they used.
 */
package com.renledex.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class WindowUtils {
    private static final String TAG = LogUtil.makeLogTag(WindowUtils.class);

    /**
     * Returns null if anything fails, including the addView call.
     */
    public static LayoutParams showOverlayWithMargin(Context context,
                    View view, int margin) {
        LayoutParams params = new LayoutParams();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params.type = LayoutParams.TYPE_SYSTEM_ALERT;
            // 设置图片格式，效果为背景透明
            params.format = PixelFormat.RGBA_8888;
            // Touches outside the overlay pass through to the windows behind it, and the overlay
            // is told when they happen.
            params.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.LEFT;

            // The height is read from the 'device' preferences and is 0 if it was never stored.
            int statusBarHeight = PreferenceUtils.getIntPref(context, "device", "status_bar_height", 0);
            
            DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(view);
            
            params.x = margin;
            params.y = margin;
            // 设置悬浮窗的长和宽
            params.width = displayMetrics.widthPixels - margin * 2;
            // For example, a 1080x1920 screen with a margin of 20 and a status bar of 60 gives a
            // width of 1080-40=1040 and a height of 1920-40-120=1760.
            params.height = displayMetrics.heightPixels - margin * 2 - statusBarHeight * 2;

            // 显示悬浮窗
            wm.addView(view, params);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
            return null;
        }
        
        return params;
    }

    public static LayoutParams showOverlay(Context context, View v, int x, int y,
                    int width, int height) {
        LayoutParams params = new LayoutParams();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params.type = LayoutParams.TYPE_SYSTEM_ALERT;
            // 设置图片格式，效果为背景透明
            params.format = PixelFormat.RGBA_8888;
            // Not focusable, so the overlay takes no key input, and touches outside it reach the
            // windows behind.
            params.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = x;
            params.y = y;
            params.width = width;
            params.height = height;

            // 显示悬浮窗
            wm.addView(v, params);
        } catch (Exception e) {
            // The failure is only logged; the params are still returned even if the view was never
            // added.
            LogUtil.error(TAG, "show", e);
        }

        return params;
    }
}
