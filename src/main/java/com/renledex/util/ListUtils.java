/*
 * Helpers that change or inspect a List while holding the list's own monitor, so they are mutually
 * exclusive only with code that also synchronizes on that same list. Null lists and null inputs
 * are ignored instead of throwing.
 */
package com.renledex.util;

import java.util.List;

public class ListUtils {
    
    public static <T> void addOrReplace(List<T> collection, T item) {
        if (collection != null) {
            synchronized (collection) {
                if (item != null) {
                    // indexOf uses equals, so an equal element at its first position is replaced
                    // in place and order is kept; otherwise the item is appended.
                    int index = collection.indexOf(item);
                    if (index == -1) {
                        collection.add(item);
                    } else {
                        collection.set(index, item);
                    }
                }
            }
        }
    }

    public static <T> void addAllMoveToEnd(List<T> collection, List<T> items) {
        if (collection != null) {
            synchronized (collection) {
                if (items != null) {
                    for (T item : items) {
                        // An item already present is moved to the end: [a,b,c] with [a,d] becomes
                        // [b,c,a,d]. remove drops only the first equal element.
                        if (collection.contains(item)) {
                            collection.remove(item);
                            collection.add(item);
                        } else {
                            collection.add(item);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * A null list counts as empty.
     */
    public static <T> boolean isNullOrEmpty(List<T> collection) {
        if (collection != null) {
            synchronized (collection) {
                return collection.isEmpty();
            }
        }
        return true;
    }

    public static <T> void appendAll(List<T> collection, List<T> items) {
        if (collection != null) {
            synchronized (collection) {
                if (items != null) {
                    // Appends as is, with no duplicate check, unlike addAllMoveToEnd.
                    collection.addAll(items);
                }
            }
        }
    }
}
