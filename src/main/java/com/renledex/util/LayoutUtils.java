/*
 * Sizes a view from the screen width of a Window by giving it new LinearLayout.LayoutParams, which
 * replace whatever params the view had.
 */
package com.renledex.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class LayoutUtils {
    
    public static void applyWidthRatio(Window window, View view, int numerator, int denominator) {
        int screenWidth = ScreenUtils.getScreenWidth(window);
        // The height is screenWidth / numerator * denominator, while the width is the full screen
        // width. For example, 1080, 16 and 9 give 607.5, which is truncated to 607.
        int viewWidth = (int)(screenWidth * 1.0f / numerator * denominator);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, viewWidth);
        view.setLayoutParams(params);
    }

    public static void applyHeightRatio(Window window, View view, int numerator, int denominator) {
        int screenWidth = ScreenUtils.getScreenWidth(window);
        // Uses the same ratio formula, but the width matches the parent.
        int height = (int) (screenWidth * 1.0f / numerator * denominator);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, height);
        view.setLayoutParams(params);
    }
    
    public static void applyScaledHeight(Window window, View view, float base, int divisor, int multiplier) {
        int screenWidth = ScreenUtils.getScreenWidth(window);
        // Example: width 720, base 1.5, divisor 4 and multiplier 2 give 720*1.5/4 = 270, then 540;
        // truncation happens only after the multiply.
        float scaledHeight = screenWidth * base / divisor;
        int finalHeight = (int)(scaledHeight * multiplier);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, finalHeight);
        view.setLayoutParams(params);
    }
}
