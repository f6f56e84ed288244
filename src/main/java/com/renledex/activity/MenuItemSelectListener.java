/*
 * Runs the action chosen in the sliding menu only once the menu has finished closing: the activity
 * records the choice with setMenuItemId, and onClosed dispatches on it. Ids 1 to 7 lead to the
 * user center or login, manage, network settings, feedback, an upgrade check, about, and the
 * friend screen.
 */
package com.renledex.activity;

import android.content.Intent;

import com.renledex.util.ActivityNavigator;
import com.renledex.util.AndroidUtils;

class MenuItemSelectListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener {

    /**
     * Set through setMenuItemId before onClosed() runs. 0 and unknown ids do nothing.
     */
    private int menuItemId;
    final RenledexFragmentActivity activity;

    MenuItemSelectListener( RenledexFragmentActivity pipawfragmentactivity ) {
        activity = pipawfragmentactivity;
    }

    public void onClosed( ) {
        switch ( menuItemId ) {
            default:
                break;

            case 1:
                // Id 1 depends on the stored login flag: a logged-in user is switched to the
                // "usercenter" tab, otherwise LoginActivity starts for a result with request code
                // 1.
                if ( AndroidUtils.getRenledexBoolean( activity, "isLogin", false ) ) {
                    activity.tabHost.setCurrentTabByTag( "usercenter" );
                } else {
                    activity.startActivityForResult( new Intent( activity, com.renledex.activity.LoginActivity.class ),
                            1 );
                }
                break;

            case 2:
                activity.startActivity( new Intent( activity, com.renledex.activity.ManageActivity.class ) );
                break;

            case 3:
                activity.startActivity( new Intent( activity, com.renledex.activity.NetworkSettingsActivity.class ) );
                break;

            case 4:
                activity.startActivity( new Intent( activity, com.renledex.activity.FeedbackActivity.class ) );
                break;

            case 5:
                // Id 5 opens no screen of its own; it calls the activity's
                // startupHelper.checkUpgrade with true.
                activity.startupHelper.checkUpgrade( true );
                break;

            case 6:
                activity.startActivity( new Intent( activity, com.renledex.activity.AboutActivity.class ) );
                break;

            case 7:
                // Id 7 leaves navigation to ActivityNavigator.openFriend, using the activity as
                // context.
                ActivityNavigator.openFriend( activity );
                break;
        }
        // Reset after each dispatch so a later onClosed() with no new selection does not repeat the last
        // action.
        menuItemId = 0;
    }

    public void setMenuItemId( int i ) {
        menuItemId = i;
    }

}
