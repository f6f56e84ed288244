/*
 * Renders LetterMsg items as chat rows: a message whose uid equals myUid shows in the right
 * layout, and any other message shows in the left. Each row reuses its views through a
 * LetterViewHolder tag, renders content as HTML and loads the sender avatar. It also tags that
 * avatar view with its LetterMsg, so the single shared LetterClickListener can tell which message
 * was tapped. Dates arrive as seconds in a string, and formatTime shows them as relative text
 * within a day or as a full timestamp beyond that.
 */
package com.renledex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.LetterMsg;
import com.renledex.util.StringUtils;
import com.renledex.widget.MyImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class LetterAdapter extends BaseAdapter {
    Context context;
    List<LetterMsg> messages;
    /**
     * One listener instance serves every avatar; it tells rows apart by view id and by the tag set
     * in getView.
     */
    View.OnClickListener clickListener = new LetterClickListener(this);;
    DisplayImageOptions imageOptions;
    /**
     * myUid decides which side a message sits on, and LetterClickListener also reads myUid and
     * myUsername.
     */
    String myUid;
    String myUsername;

    public LetterAdapter(Context context, List<LetterMsg> messages,
                         String myUid, String myUsername){
        this.context = context;
        this.messages = messages;
        this.myUid = myUid;
        this.myUsername = myUsername;

        initImageOptions();
    }

    private void initImageOptions(){
        imageOptions =
                new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar).showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true)
                        .cacheOnDisk(true).build();
    }

    /**
     * Turns epoch milliseconds into display text. For times under 24 hours ago, a later
     * day-of-year now gives the yestoday string plus HH:mm:ss. Under one minute gives the just
     * string, over one hour gives whole hours, and anything else gives whole minutes. Older times
     * get yyyy-MM-dd HH:mm:ss.
     */
    public String formatTime(long time)
    {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time);
        long now = System.currentTimeMillis();
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(now);
        if(now - time < 3600 * 24 * 1000)
        {
            // The day check runs before the minute checks, so a message at 23:50 seen at 00:05
            // reads as the yestoday string plus 23:50:00, not as 15 minutes.
            if(c2.get(Calendar.DAY_OF_YEAR) > c1.get(Calendar.DAY_OF_YEAR)) {
                return context.getResources().getString(R.string.yestoday) + new SimpleDateFormat("HH:mm:ss").format(c1.getTime());
            }
            else if(now - time < 60 * 1000) {
                return context.getResources().getString(R.string.just);
            }
            else if(now - time > 60 * 60 * 1000) {
                // Exactly one hour is not over the limit, so it takes the minute branch and shows
                // 60; 90 minutes shows 1 hour because the division truncates.
                int h = (int) ((now - time) / (60 * 60 * 1000));
                return h + context.getResources().getString(R.string.hours);
            } else {
                int m = (int) ((now - time) / (60 * 1000));
                return m + context.getResources().getString(R.string.minutes);
            }
        }
        else
        {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c1.getTime());
        }
    }



    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        LetterViewHolder holder = null;
        if(v == null){
            holder = new LetterViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.chat_item,null);
            holder.date = (TextView) v.findViewById(R.id.dateTextView);
            holder.leftImage = (MyImageView) v.findViewById(R.id.leftImageView);
            holder.rightImage = (MyImageView) v.findViewById(R.id.rightImageView);
            holder.leftText = (TextView) v.findViewById(R.id.leftTextView);
            holder.rightText = (TextView) v.findViewById(R.id.rightTextView);
            holder.leftLayout = v.findViewById(R.id.layoutLeft);
            holder.rightLayout = v.findViewById(R.id.layoutRight);
            v.setTag(holder);
        } else {
            holder = (LetterViewHolder) v.getTag();
        }

        LetterMsg msg = messages.get(i);

        // getUid must not be null, since equals is called on it.
        if(msg.getUid().equals(myUid)) {
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.leftLayout.setVisibility(View.GONE);

            if(!StringUtils.isEmpty(msg.getContent())) {
                holder.rightText.setText(Html.fromHtml(msg.getContent()));
            } else {
                holder.rightText.setText("");
            }
            holder.rightImage.setTag(msg);
            ImageLoader.getInstance().displayImage(msg.getAvatar(), holder.rightImage,
                    imageOptions);
        } else {
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);

            if(!StringUtils.isEmpty(msg.getContent())) {
                holder.leftText.setText(Html.fromHtml(msg.getContent()));
            } else {
                holder.leftText.setText("");
            }

            holder.leftImage.setTag(msg);
            ImageLoader.getInstance().displayImage(msg.getAvatar(), holder.leftImage,
                    imageOptions);
        }

        holder.rightImage.setOnClickListener(clickListener);
        holder.leftImage.setOnClickListener(clickListener);

        if(!StringUtils.isEmpty(msg.getDate())) {
            // The stored value is in seconds and is multiplied by 1000, so "90" becomes 90000 ms;
            // a non-numeric string makes Long.valueOf throw.
            String dateStr = formatTime(Long.valueOf(msg.getDate()) * 1000);
            holder.date.setText(dateStr);
        } else {
            holder.date.setText("");
        }
        return v;
    }


}
