/*
 * A draggable floating ball drawn over other apps, kept as a lazily created singleton.
 * showOverGame records the launched game and shows the ball, and show places it at its last
 * dropped position through WindowUtils.showOverlay. Touches move the window with the finger. A
 * press released within 5 pixels of where it began counts as a tap, which opens FloatMenuView and
 * removes the ball.
 */
package com.renledex.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.activity.FloatDialogActivity;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.WindowUtils;

import java.util.List;

public class FloatIconView extends ImageView {

    /**
     * 悬浮球所在窗体位置的参数
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * 悬浮球 所在窗体
     */
    private WindowManager windowManager;

    /**
     * Last top-left window position, so show puts the ball back where it was dropped; it starts at
     * 0,0.
     */
    private int lastX = 0;
    private int lastY = 0;
    /**
     * Finger offset inside the view at ACTION_DOWN, subtracted so the view's corner does not jump
     * under the finger.
     */
    private float touchX;
    private float touchY;
    private float rawX;
    private float rawY;

    /**
     * Screen position at ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downRawX;
    private float downRawY;

    private static final String logTag = LogUtil.makeLogTag(FloatIconView.class);

    private static FloatIconView instance;

    /**
     * The first context passed in stays with the singleton; later contexts are ignored.
     */
    public static FloatIconView getInstance(Context context) {
        if (instance == null) {
            synchronized (FloatIconView.class) {
                if (instance == null) {
                    instance = new FloatIconView(context);
                }
            }
        }
        return instance;
    }

    private Context context;

    /**
     * Called when the app launches a game. The game becomes the current one (its entry in the cached
     * installed_app_list, else a bean holding just the package name), and the icon is shown over it
     * unless the user closed the float window for this game. Until "don't remind" is ticked,
     * FloatDialogActivity first asks the user to allow float windows.
     */
    public static void showOverGame(Context ctx, String packageName) {
        AppBean game = new AppBean();
        game.setAppPackageName(packageName);
        List<AppBean> apps = GsonUtils.fromJson(PreferenceUtils.getCacheString(ctx, "installed_app_list"), GsonUtils.appBeanListType);
        // If several entries share the package name, the last match wins.
        for (int i = 0; apps != null && i < apps.size(); i++) {
            if (packageName.equals(apps.get(i).getAppPackageName())) {
                game = apps.get(i);
            }
        }
        ((RenledexApplication) ctx.getApplicationContext()).setAppBean(game);
        PreferenceUtils.putStringPref(ctx, "floating_launch_app_id", game.getAppId());
        // The game is still recorded as current even when its float window is closed.
        if (FloatCloseChecker.isCloseApp(ctx, packageName)) {
            return;
        }
        // Any value other than "true", including a missing preference, opens the dialog.
        if (!"true".equals(PreferenceUtils.getStringPref(ctx, "isShowStartFloatView"))) {
            ctx.startActivity(new Intent(ctx, FloatDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The menu shows the current game's name, read when it is built.
        FloatMenuView.resetInstance();
        getInstance(ctx.getApplicationContext()).show();
    }

    public FloatIconView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    private void init(Context ctx) {
        context = ctx;
        setImageResource(R.drawable.renledex_float_icon);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 更新小浮窗的位置
     */
    private void updatePosition() {
        try {
            // layoutParams is null until show has run, so drags before that are ignored.
            if (layoutParams == null)
                return;
            // For example, rawX 300 with touchX 20 moves the window's left edge to 280.
            layoutParams.x = (int) (rawX - touchX);
            layoutParams.y = (int) (rawY - touchY);
            windowManager.updateViewLayout(this, layoutParams);
            lastX = layoutParams.x;
            lastY = layoutParams.y;
        } catch (Exception e) {
            LogUtil.error(logTag, e);
        }
    }

    public void show() {
        layoutParams = WindowUtils.showOverlay(context, FloatIconView.this, lastX,
                lastY, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setVisibility(View.VISIBLE);
    }

    public void remove() {
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
            LogUtil.warn(logTag, "remove", e);
        }
    }

    public void close() {
        FloatMenuView.getInstance(context).show();
        remove();
    }

    /**
     * 手动触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        Rect outRect = new Rect();
        getWindowVisibleDisplayFrame(outRect);
        // The top of the visible frame is taken as the status bar height and stored in the
        // "device" preferences on every touch.
        int statusBarHeight = outRect.top;
        PreferenceUtils.putIntPref(context, "device", "status_bar_height", statusBarHeight);
        rawX = event.getRawX();
        // rawY is shifted up by the status bar height before it is used as a window y.
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对View的坐标，即以此View左上角为原点
                touchX = event.getX();
                touchY = event.getY();
                downRawX = rawX;
                downRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition();
                break;
            case MotionEvent.ACTION_UP:
                updatePosition();
                // For example, down at (100, 200) and up at (103, 202) differ by 3 and 2, so it is
                // a tap; an up at (106, 200) is only a drag.
                if (Math.abs(rawX - downRawX) < 5 && Math.abs(rawY - downRawY) < 5) {
                    close();
                }
                break;
        }
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }
}
