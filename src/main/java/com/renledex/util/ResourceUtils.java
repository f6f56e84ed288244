/*
 * Resolves resource ids by name at runtime within this app's own package.
 */
package com.renledex.util;

import android.content.Context;

public class ResourceUtils {
    
    // Get resource by name
    public static int getResourceId(Context context, String resourceType, String resourceName) {
        try {
            // getIdentifier returns 0 when no such resource exists, and any exception also yields
            // 0, so callers should treat 0 as not found.
            return context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    public static int getDrawableId(Context context, String name) {
        // Fixes the type to "drawable", so only the bare resource name is needed.
        return getResourceId(context, "drawable", name);
    }

    public static int getViewId(Context context, String name) {
        return getResourceId(context, "id", name);
    }
}
