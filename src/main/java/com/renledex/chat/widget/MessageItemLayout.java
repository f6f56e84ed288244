/*
 * Base row layout for chat messages. initViews is an empty hook that subclasses override to cache
 * their own views. bindItem loads the avatar from imageUri with Universal Image Loader, sets the
 * name and formats the time, finding each view by id on every call.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageItemLayout extends LinearLayout {

    public MessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initViews() {

    }

    public void bindItem(String userAvatar, String imageUri, String userName,
                         long time, String messageID, DisplayImageOptions options, final OnClickListener imageClickListener) {
        ImageView friendIcon = ((ImageView) findViewById(R.id.message_text_pic));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUri, friendIcon, options);
        ((TextView) findViewById(R.id.message_text_name)).setText(userName);
        TextView friendDateView = (TextView) findViewById(R.id.message_text_time);
        // A time of 0 or less leaves the time view GONE. A positive millisecond value is shown as
        // yyyy-MM-dd HH:mm:ss in the device's default locale and time zone.
        if (time > 0) {
            friendDateView.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String friendCreateDate = sdf.format(new Date(time));

            friendDateView.setText(friendCreateDate);
        } else {
            friendDateView.setVisibility(View.GONE);
        }
    }

}
