/*
 * Parses numbers from text, logging each failure and returning a fallback.
 */
package com.renledex.util;

public class NumberParser {
    
    private static final String logTag = LogUtil.makeLogTag(NumberParser.class);
    
    public static float parseFloatOr(String text, float defaultValue) {
        float value = defaultValue;
        try {
            // Null or malformed text throws here, which leaves value at defaultValue.
            value = Float.parseFloat(text);
        } catch (Exception e) {
            LogUtil.error(logTag, "parseFloat", e);
        }
        return value;
    }
    
    public static int parseIntSafe(String text) {
        // 0 is both the fallback and a valid parse, so callers cannot tell "0" from bad input.
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
            LogUtil.error(logTag, "parseInt", e);
        }
        return value;
    }
}
