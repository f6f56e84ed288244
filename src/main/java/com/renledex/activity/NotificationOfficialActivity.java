/*
 * Shows one official notice whose title and content arrive as intent extras, with the close button
 * handled by OfficialNotificationBackListener.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.StringUtils;

/** 官方通知内容展示界面 */
public class NotificationOfficialActivity extends BaseActivity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_official);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        findViewById(R.id.close_btn).setOnClickListener(new OfficialNotificationBackListener(this));
        TextView titleTV = (TextView) findViewById(R.id.title_tv);
        // Text is set only when the extra is non-empty, so the layout's own text stays in place
        // otherwise.
        if (!StringUtils.isEmpty(title)){
            titleTV.setText(title);
        }
        TextView contentTV = (TextView) findViewById(R.id.content_tv);
        if (!StringUtils.isEmpty(content)){
            contentTV.setText(content);
        }
    }   
}
