/*
 * Computes page counts and builds cache keys that carry a page number.
 */
package com.renledex.util;

public class PageUtils {
    
    public static int getPageCount(int dataSize, int pageSize) {
        // Two items are taken off before counting. For example, 12 items with page size 5 give 10
        // % 5 == 0, so 10/5+1 = 3, while 13 items give 11/5+2 = 4. A pageSize of 0 throws
        // ArithmeticException.
        dataSize -= 2;
        return dataSize % pageSize == 0 ? (dataSize / pageSize + 1) : (dataSize
                / pageSize + 2);
    }
    
    public static int getPageCountWithOffset(int offset, int dataSize, int pageSize) {
        // Same formula after adding offset instead; an offset of -2 reproduces getPageCount.
        dataSize += offset;
        return dataSize % pageSize == 0 ? (dataSize / pageSize + 1) : (dataSize
                / pageSize + 2);
    }

    public static String buildKey(String preKey, int pageNo) {
        String key = "";
        // Page 0 or below adds nothing, so ("news", 0) gives "news" and ("news", 3) gives
        // "news-3".
        if (pageNo > 0) {
            key = "-" + pageNo;
        }
        return preKey + key;
    }
    
    public static String buildKeyWithSuffix(String preKey, String suffix, int pageNo) {
        String key = "";
        if (pageNo > 0) {
            key = "-" + pageNo;
        }
        return preKey + "-" + suffix + "-" + key;
    }
    
    public static String buildKeyWithTwoSuffixes(String preKey, String suf1, String suf2, int pageNo) {
        String key = "";
        if (pageNo > 0) {
            key = "-" + pageNo;
        }
        return preKey + "-" + suf1 + "-" + suf2 + key;
    }
}
