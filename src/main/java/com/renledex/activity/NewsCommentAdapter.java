/*
 * Binds news comments to rows of the news_comment_item layout, reusing recycled rows through
 * CommentViewHolder. Each row shows the author's avatar, name, content, formatted date and like
 * count. It also shows a quoted-comment block when the comment has a busername. Fresh like, reply
 * and avatar listeners are attached on every bind; they reach back through this adapter to its
 * context and activity. NewsCommentLoadHandler, NewsCommentSendHandler and
 * CommentUpResponseHandler change comment data and then call notifyDataSetChanged here.
 */
package com.renledex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.NewsComment;
import com.renledex.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class NewsCommentAdapter extends BaseAdapter {
    final NewsCommentActivity activity;
    Context context;
    List<NewsComment> comments;

    /**
     * The raw list is stored as List<NewsComment> without a check, so its elements must be
     * NewsComment or getView fails with a cast error.
     */
    @SuppressWarnings("rawtypes")
    public NewsCommentAdapter(NewsCommentActivity activity, Context context, List comments) {
        this.activity = activity;
        this.context = context;
        this.comments = comments;
        initDisplayOptions();
    }

    /**
     * Built once and shared by both avatar views of every row. The default avatar drawable shows
     * while loading, for empty URIs and on failure. Images are cached in memory and on disk.
     */
    DisplayImageOptions avatarOptions;

    private void initDisplayOptions() {
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar)
                .showImageForEmptyUri(R.drawable.avatar)
                .showImageOnFail(R.drawable.avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // This reads activity.comments, while getCount and getView use the list passed to the
        // constructor.
        return activity.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids change when items are inserted ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means a new row. The views are inflated and looked up once, and the
        // holder is stored as the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new CommentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.news_comment_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatarImageView);
            holder.nameView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
            holder.contentView = (TextView) convertView.findViewById(R.id.contentTextView);
            holder.replyAvatarView = (ImageView) convertView.findViewById(R.id.fAvatarImageView);
            holder.replyNameView = (TextView) convertView.findViewById(R.id.fNameTextView);
            holder.replyDateView = (TextView) convertView.findViewById(R.id.fDateTextView);
            holder.replyContentView = (TextView) convertView.findViewById(R.id.fContentTextView);
            holder.replyLayout = convertView.findViewById(R.id.replyLayout);
            holder.upView = (TextView) convertView.findViewById(R.id.upTextView);
            holder.replyView = (ImageView) convertView.findViewById(R.id.replyImageView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        final NewsComment comment = comments.get(position);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(comment.getAvatar(), holder.avatarView, avatarOptions);
        holder.nameView.setText(comment.getUsername());
        holder.contentView.setText(comment.getContent());
        // Visibility is set both ways because a recycled row may still show the quote from its
        // previous comment.
        if (!StringUtils.isEmpty(comment.getBusername())) {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyNameView.setText(comment.getBusername());
            holder.replyContentView.setText(comment.getBcontent());
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(comment.getBavatar(), holder.replyAvatarView, avatarOptions);
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(comment.getDate())) {
            // The date is in seconds, for example "1400000000" becomes 1400000000000 ms, and it is
            // formatted in the device's default time zone.
            Date date = new Date(Long.valueOf(comment.getDate()) * 1000);// 时间戳是秒所以要 * 1000
            String dateS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            holder.dateView.setText(dateS);
        } else {
            // The date is cleared rather than left, so a recycled row never keeps an old date.
            holder.dateView.setText("");
        }
        // An empty like count shows "0", for the same recycled-row reason.
        if (StringUtils.isEmpty(comment.getUp())) {
            holder.upView.setText("0");
        } else {
            holder.upView.setText(comment.getUp());
        }
        // New listeners on each bind tie the views to the current comment, replacing those left
        // from the row's earlier comment.
        holder.upView.setOnClickListener(new CommentUpClickListener(this, comment));
        holder.replyView.setOnClickListener(new CommentReplyClickListener(this, comment));
        holder.avatarView.setOnClickListener(new CommentUserClickListener(this, comment));
        return convertView;
    }
}
