/*
 * Picks a bitmap config from a drawable's opacity: ARGB_8888 unless the drawable is fully opaque,
 * in which case the smaller RGB_565.
 */
package com.renledex.util;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapUtils {
    public static Bitmap.Config getBitmapConfig(Drawable drawable){
        return drawable.getOpacity() != PixelFormat.OPAQUE
                ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }
}
