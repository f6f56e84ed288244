/*
 * Binds a list of AppComment objects to appcomment_item rows, caching each row's views in a
 * CommentHolder stored as the view tag. Each bind fills name, content, date and upvote count with
 * fallbacks for empty values and loads avatars through Universal Image Loader. It also attaches
 * fresh user, upvote and reply listeners that capture this adapter and the row's comment. A quoted
 * reply block is shown only when the comment has a buid.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.touch.TouchFilterListener;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.widget.MyImageView;

import java.util.List;

public class AppCommentAdapter2 extends BaseAdapter {

	static final String tag = LogUtil.makeLogTag(AppCommentAdapter2.class);
	
	private DisplayImageOptions imageOptions;
	/**
	 * Held by reference, so getCount and getView always read the list's current contents.
	 */
	private List<AppComment> comments;
	ReplyListener callback;
	/**
	 * Package-private so listeners in this package, such as UserClickListener, can start
	 * activities through it.
	 */
	Context context;
	
	public AppCommentAdapter2(Context context, List<AppComment> comments) {
		this.context = context;
		this.comments = comments;
		this.initImageOptions();
	}

	private void initImageOptions() {
		// Loading, empty-URI and failed loads all show the same default avatar, and loaded images
		// are cached in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.avatar)
								.showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true)
								.cacheOnDisk(true).build();
	}
	
	public ReplyListener getCallback() {
		return callback;
	}

	public void setCallback(ReplyListener callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return this.comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder commentHolder ;
		// A holder is created only when a new row is inflated; recycled rows reuse the holder from
		// their tag, avoiding repeated findViewById calls.
		if(null == convertView){
			commentHolder = new CommentHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.appcomment_item, null);
			commentHolder.imageView = (MyImageView) convertView.findViewById(R.id.avatarImageView);
			commentHolder.nameView = (TextView) convertView.findViewById(R.id.nameTextView);
			commentHolder.dateView = (TextView) convertView.findViewById(R.id.dateTextView);
			commentHolder.commentView = (TextView) convertView.findViewById(R.id.commentTextView);
			commentHolder.replyLayout = convertView.findViewById(R.id.replyLayout);
			commentHolder.upView = (TextView) convertView.findViewById(R.id.upTextView);
			commentHolder.replyImageView = (ImageView) convertView.findViewById(R.id.replyImageView);
			commentHolder.fAvatarView = (ImageView) convertView.findViewById(R.id.fAvatarImageView);
			commentHolder.fContentView = (TextView) convertView.findViewById(R.id.fContentTextView);
			commentHolder.fNameView = (TextView) convertView.findViewById(R.id.fNameTextView);
			convertView.setTag(commentHolder);
		} else {
			commentHolder = (CommentHolder) convertView.getTag();
		}
		
		// 1.data
		AppComment comment = this.comments.get(position);
		// 2.handle and review 
		if(StringUtils.isEmpty(comment.getUsername())){
			// Every field is set in both branches because a recycled row would otherwise keep the
			// previous comment's text.
			commentHolder.nameView.setText(R.string.tourist);
		} else {
			commentHolder.nameView.setText(comment.getUsername());
		}
		if(!StringUtils.isEmpty(comment.getContent())){
			commentHolder.commentView.setText(comment.getContent());
		} else {
			commentHolder.commentView.setText("");
		}
		if(!StringUtils.isEmpty(comment.getDate())){
			commentHolder.dateView.setText(comment.getDate());
		} else {
			commentHolder.dateView.setText("");
		}
		
        ImageLoader.getInstance().displayImage(comment.getAvatar(),commentHolder.imageView, imageOptions);
        // New listener objects are attached on every bind so a recycled row acts on its current
        // comment, not the one it first showed.
        commentHolder.imageView.setOnTouchListener(new TouchFilterListener());
        // 用户中心
        commentHolder.imageView.setOnClickListener(new UserClickListener(this, comment));
        
        // An empty upvote value displays as "0" rather than blank.
        if(StringUtils.isEmpty(comment.getUp())){
        	commentHolder.upView.setText("0");
        } else {
        	commentHolder.upView.setText(comment.getUp());
        }
        // 点赞
        commentHolder.upView.setOnClickListener(new UpVoteClickListener(this, comment));
        // 回复
        commentHolder.replyImageView.setOnClickListener(new ReplyClickListener2(this, comment));
        // 回复显示
        if(StringUtils.isEmpty(comment.getBuid())){
        	// Hiding the block when buid is empty keeps a recycled row from showing another
        	// comment's quoted reply.
        	commentHolder.replyLayout.setVisibility(View.GONE);
        } else {
        	// Reset to the default avatar first so an image left by a recycled row is cleared
        	// before the new load starts.
        	commentHolder.fAvatarView.setImageResource(R.drawable.avatar);
        	commentHolder.replyLayout.setVisibility(View.VISIBLE);
        	ImageLoader.getInstance().displayImage(comment.getBavatar(), commentHolder.fAvatarView, imageOptions);
        	commentHolder.fNameView.setText(comment.getBusername());
        	commentHolder.fContentView.setText(comment.getBcontent());
        }

		return convertView;
	}
	
}
