/*
 * Opens the source of a comment-reply notification. Game comments go to the app detail screen and
 * news comments go to the news comment screen, and each case logs an analytics event. The dialog
 * is dismissed whatever the type.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;
import com.umeng.analytics.MobclickAgent;

class CommentDetailClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    CommentDetailClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (item.getType().equals("gameComment")) {
            Intent intent = new Intent(activity, AppDetailActivity.class);
            intent.putExtra("appId", item.getAppId());
            intent.putExtra("appName", item.getAppName());
            // Tab index 5 is passed through as showtab for AppDetailActivity to read.
            intent.putExtra("showtab", 5);

            activity.startActivity(intent);
            // Analytics errors are swallowed, so a logging failure cannot interrupt the navigation
            // that was already started.
            try {
                MobclickAgent.onEvent(activity, "notify", "通知列表查看游戏评论回复", 1);
            } catch (Exception E) {
            }
        } else if (item.getType().equals("newsComment")) {
            Intent intent = new Intent(activity, NewsCommentActivity.class);
            intent.putExtra("news_id", item.getNewsId());
            activity.startActivity(intent);

            try {
                MobclickAgent.onEvent(activity, "notify", "通知列表查看文章评论回复", 1);
            } catch (Exception E) {
            }
        }

        // Reached for every type, including ones that match neither branch, so the dialog always
        // closes.
        dialog.dismiss();
    }
}
