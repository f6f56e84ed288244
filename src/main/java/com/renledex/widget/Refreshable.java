/*
 * Single-method callback contract; what refresh() does is decided by each implementation.
 */
package com.renledex.widget;

public interface Refreshable {

    public void refresh();
}
