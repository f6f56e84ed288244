/*
 * Shows a screenshot preview as a centered system-alert window with save and cancel buttons, both
 * routed through onClick. The showing flag guards removal, so dismissing twice does nothing.
 * Cancel deletes the file at filePath before dismissing while the window is showing; save only
 * dismisses and shows a toast.
 */
package com.renledex.screenshot2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.util.ToastUtils;

import java.io.File;

/**
 * Popup window for a taken screenshot that gives the user save and cancel actions.
 */
public class ScreenshotWindow implements View.OnClickListener {
    private boolean showing;
    private Context context;
    private String filePath;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View rootView;
    private ImageView imageView;


    public ScreenshotWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        initView(context);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        // Adding a TYPE_SYSTEM_ALERT window requires the system alert window permission.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        showing = false;
        this.context=context;
    }

    private void initView(Context context){
        rootView= LayoutInflater.from(context).inflate(R.layout.screenshot_view, null);
        imageView=(ImageView)rootView.findViewById(R.id.screen_img);
        rootView.findViewById(R.id.screen_btnSave).setOnClickListener(this);
        rootView.findViewById(R.id.screen_btnCanel).setOnClickListener(this);
    }

    private void dismissView(){
        if(showing){
            windowManager.removeView(rootView);
            showing=false;
        }
        System.out.println("dismissScreenHot : "+showing);
    }

    public void saveScreenshot(){
        dismissView();
        // Leaves the file at filePath in place, unlike cancel.
        ToastUtils.showToastRes(context, R.string.save);
    }
    public void cancel(){
        // The file is deleted before dismissView because dismissView clears showing; filePath must
        // be set whenever showing is true, or new File throws.
        if(showing){
            // Delete file
            new File(filePath).delete();
        }
        dismissView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_btnSave:
                saveScreenshot();
                break;
            case R.id.screen_btnCanel:
                cancel();
                break;
        }
    }
}
