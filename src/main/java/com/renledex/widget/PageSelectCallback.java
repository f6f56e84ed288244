package com.renledex.widget;

/**
 * Told which page of a TouchScrollView was tapped.
 */
public interface PageSelectCallback {
    void onSelect(int index);
}
