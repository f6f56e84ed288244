/*
 * Replaces the fragment in a container view in one committed transaction. It can push the change
 * onto the back stack and apply up to four custom animations.
 */
package com.renledex.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    /**
     * @param fragment
     *            需要添加或替换的Fragment
     * @param containerViewId
     *            Fragment添加或替换到父视图的ID
     * @param addToBackStack
     *            true添加新的栈内容
     * @param animations
     *            动画效果， 自定义效果为： { enter, exit, popEnter, popExit }
     */
    public static void replaceFragment(FragmentManager fragmentManager,
                                       Fragment fragment, int containerViewId, boolean addToBackStack, int... animations) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (animations != null) {
            int len = animations.length;
            // Missing animation slots default to 0. For example, passing two ids sets only enter
            // and exit, and any values past the fourth are ignored.
            ft.setCustomAnimations(len > 0 ? animations[0] : 0, len > 1 ? animations[1]
                    : 0, len > 2 ? animations[2] : 0, len > 3 ? animations[3]
                    : 0);
        }
        ft.replace(containerViewId, fragment);

        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // commit runs asynchronously, so the new fragment is not yet in place when this method
        // returns.
        ft.commit();
    }
}
