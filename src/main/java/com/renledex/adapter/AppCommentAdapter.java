/*
 * Renders comment rows from a list the caller supplies, reusing each row's views through a
 * CommentViewHolder kept as the view tag. Every bind attaches new listeners to the avatar, the up
 * count and the reply icon, and those listeners reach back into this adapter for its context and
 * its OnReplyListener. A comment with a non-empty Buid also shows a nested block filled from its
 * Bavatar, Busername and Bcontent.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.touch.TouchFilterListener;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.widget.MyImageView;

import java.util.List;

public class AppCommentAdapter extends BaseAdapter {
  /**
   * PraiseResponseHandler also uses this tag for its log lines.
   */
  static final String TAG = LogUtil.makeLogTag(AppCommentAdapter.class);

  /**
   * Package-private so the click listeners can start screens and show toasts with it.
   */
  Context context;
  private List<AppComment> comments;
  private DisplayImageOptions imageOptions;
  /**
   * ReplyClickListener reads this; while it is null, reply taps from a user with a stored uid do
   * nothing.
   */
  OnReplyListener listener;

  public AppCommentAdapter(Context context, List<AppComment> comments){
    this.context = context;
    this.comments = comments;
    initImageOptions();
  }

  /**
   * The avatar drawable shows while loading, for an empty URI and on failure, and images are
   * cached in memory and on disk.
   */
  private void initImageOptions(){
    imageOptions =
        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar).showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true)
            .cacheOnDisk(true).build();
  }

  public OnReplyListener getListener() {
    return listener;
  }

  public void setListener(OnReplyListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return comments.size();
  }

  @Override
  public Object getItem(int i) {
    return comments.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View v, ViewGroup viewGroup) {
    CommentViewHolder holder;
    // Only new rows are inflated and searched; recycled rows take their holder from the tag.
    if(v == null){
      holder = new CommentViewHolder(this);
      v = LayoutInflater.from(context).inflate(R.layout.appcomment_item,null);
      holder.avatar = (MyImageView) v.findViewById(R.id.avatarImageView);
      holder.name = (TextView) v.findViewById(R.id.nameTextView);
      holder.date = (TextView) v.findViewById(R.id.dateTextView);
      holder.content = (TextView) v.findViewById(R.id.commentTextView);
      holder.replyLayout = v.findViewById(R.id.replyLayout);
      holder.up = (TextView) v.findViewById(R.id.upTextView);
      holder.replyIcon = (ImageView) v.findViewById(R.id.replyImageView);
      holder.fAvatar = (ImageView) v.findViewById(R.id.fAvatarImageView);
      holder.fContent = (TextView) v.findViewById(R.id.fContentTextView);
      holder.fName = (TextView) v.findViewById(R.id.fNameTextView);
      v.setTag(holder);
    } else {
      holder = (CommentViewHolder) v.getTag();
    }

    AppComment comment = comments.get(i);

    // An empty username shows the tourist string instead.
    if(StringUtils.isEmpty(comment.getUsername())) {
      holder.name.setText(R.string.tourist);
    }else {
        holder.name.setText(comment.getUsername());
    }
    if(!StringUtils.isEmpty(comment.getContent())) {
      holder.content.setText(comment.getContent());
    } else {
      // Empty fields are cleared so a recycled row never keeps the previous comment's text.
      holder.content.setText("");
    }
    if(!StringUtils.isEmpty(comment.getDate())) {
      holder.date.setText(comment.getDate());
    } else {
      holder.date.setText("");
    }
    ImageLoader.getInstance().displayImage(comment.getAvatar(), holder.avatar,
        imageOptions);
    // Listeners are rebuilt on each bind so they hold this position's comment, not one from an
    // earlier use of the view.
    holder.avatar.setOnTouchListener(new TouchFilterListener());
    holder.avatar.setOnClickListener(new CommentUserClickListener(this, comment));
    if(StringUtils.isEmpty(comment.getUp())){
      holder.up.setText("0");
    }else {
      holder.up.setText(comment.getUp());
    }
    holder.up.setOnClickListener(new PraiseClickListener(this,comment));
    holder.replyIcon.setOnClickListener(new ReplyClickListener(this,comment));
    if(!StringUtils.isEmpty(comment.getBuid())){
      // Setting the default first keeps a recycled row from showing the previous reply avatar
      // while the new one loads.
      holder.fAvatar.setImageResource(R.drawable.avatar);
      holder.replyLayout.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(comment.getBavatar(),holder.fAvatar,imageOptions);
      holder.fName.setText(comment.getBusername());
      holder.fContent.setText(comment.getBcontent());
    }else {
      holder.replyLayout.setVisibility(View.GONE);
    }

    return v;
  }
}
