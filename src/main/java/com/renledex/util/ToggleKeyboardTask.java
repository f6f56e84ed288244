/*
 * Timer task that toggles the soft keyboard through InputMethodManager. It shows the keyboard only
 * if the keyboard is hidden when the task runs. AndroidUtils.showKeyboardDelayed schedules it.
 */
package com.renledex.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ToggleKeyboardTask extends TimerTask {
    
    private final Context context;
    
    ToggleKeyboardTask(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
