/*
 * Holds one tab's tag, fragment class and arguments; fragment is the only field that is not final,
 * and it starts as null.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {

    final String tag;
    final Class<?> contentClass;
    final Bundle args;
    Fragment fragment;

    TabInfo( String s, Class<?> class1, Bundle bundle ) {
        tag = s;
        contentClass = class1;
        args = bundle;
    }
}
