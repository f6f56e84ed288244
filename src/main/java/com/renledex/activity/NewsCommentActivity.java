/*
 * Shows the comments for one news item and lets the logged-in user post a new comment or reply to
 * an existing one. onCreate reads news_id and comment_count from the intent, builds the list with
 * a loading footer and requests the first page. Further pages are fetched through
 * NewsCommentLoadHandler when scrolling stops at the bottom and no load is running. Tapping a
 * comment makes it the reply target, and tapping again or pressing back clears it. Posts go
 * through NewsCommentSendHandler, guarded by the sending flag, and leaving the screen returns
 * commentCount as the result.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.NewsComment;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	static final String TAG = LogUtil.makeLogTag(NewsCommentActivity.class);
	EditText commentEditText;
	/**
	 * Backing list shared with the adapter created in onCreate.
	 */
	List<NewsComment> comments;
	View footerView;
	NewsCommentAdapter adapter;
	/**
	 * Sent as the page parameter of each load request; this class never changes it.
	 */
	int page = 1;
	/**
	 * Set to true when a page request starts and checked by the scroll handler before it starts
	 * another.
	 */
	boolean loading = false;
    /**
     * The comment being replied to, or null when the input posts a top-level comment.
     */
    NewsComment replyTo;
    /**
     * Starts from the caller's comment_count extra and is handed back in the result when the
     * screen closes.
     */
    int commentCount = 0;
    
	private int type;
	private String newsId;
	private ListView listView;

	boolean sending = false;

    /**
     * Refuses with a toast while an earlier send is pending; the flag is raised before the
     * request, so a double tap sends only once.
     */
    private void sendComment(String uid, String content, String parentId) {
		if (sending) {
			ToastUtils.showToastRes(this, R.string.send_wait);
			return;
		} else {
			sending = true;
		}
        String url = Config.getSendNewsCommentUrl(this);
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("newsId", newsId);
        params.put("content", content);
        // fuid carries the parent comment id, or an empty string for a top-level comment.
        params.put("fuid", parentId);
        // The handler receives the content, uid and parent id so it can act on the sent comment
        // once the server answers.
        HttpUtils.sendRequest(url, params, new NewsCommentSendHandler(this, content, uid, parentId));
	}

	private void loadComments() {
        loading = true;
        // The footer doubles as the loading indicator while the request runs.
        footerView.setVisibility(View.VISIBLE);
        String url = Config.getNewsCommentListUrl(this);
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("newsId", newsId);
        HttpUtils.sendRequest(url, params, new NewsCommentLoadHandler(this));
	}

	/**
	 * Leaves reply mode: drops the target, restores the default hint and empties the input.
	 */
	final void resetInput(){
        replyTo = null;
        commentEditText.setHint(R.string.input_comment_hint);
        commentEditText.setText("");
	}
	
	@Override
	public void onBackPressed() {
		// The first back press only cancels reply mode; a press with no reply target returns
		// commentCount to the caller and closes.
		if (replyTo != null) {
			resetInput();
		} else {
			Intent i = new Intent();
			i.putExtra("comment_count", commentCount);
			setResult(RESULT_OK, i);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			// 返回
			Intent i = new Intent();
			i.putExtra("comment_count", commentCount);
			setResult(RESULT_OK, i);
			finish();
			break;
		case R.id.commentButton:
			// With no stored uid, the user is sent to the login screen and nothing is posted.
			if (StringUtils.isEmpty(AndroidUtils
					.getRenledexString(NewsCommentActivity.this,"uid"))) {
				startActivity(new Intent(NewsCommentActivity.this,
						LoginActivity.class));
				return;
			}
			// 发表评论
			String comment = commentEditText.getText().toString().trim();
			// Input that is blank after trimming is ignored without a message.
			if (!StringUtils.isEmpty(comment)) {
				String uid = AndroidUtils.getRenledexString(this,"uid");
				if (!StringUtils.isEmpty(uid)) {
					// In reply mode the target's comment id becomes the parent; otherwise the
					// parent is empty.
					if (replyTo != null) {
						sendComment(uid, comment, replyTo.getCommentId());
					} else {
						sendComment(uid, comment, "");
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newscomment);

		setTitleText(R.string.app_comment);
		setBackClickListener(this);

		findViewById(R.id.commentButton).setOnClickListener(this);

		commentEditText = (EditText) findViewById(R.id.commentEditText);
		listView = (ListView) findViewById(R.id.commentListView);

		LayoutInflater layoutInflater = LayoutInflater
				.from(this);
		View view = layoutInflater.inflate(
				R.layout.listview_footerview_haveline, null);
		footerView = view.findViewById(R.id.footerview);
		listView.addFooterView(view);

		Intent i = getIntent();
		newsId = i.getStringExtra("news_id");
		type = i.getIntExtra("type", 1);
		commentCount = i.getIntExtra("comment_count", 0);

		comments = new ArrayList<NewsComment>();
		adapter = new NewsCommentAdapter(this,this,comments);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// 设置FooterView不带有分割线
		listView.setFooterDividersEnabled(false);
		// The first page is requested as soon as the views and adapter exist.
		loadComments();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(replyTo == null){
			// The footer row has no NewsComment behind it, so taps on it are ignored.
			Object o = parent.getItemAtPosition(position);
			if (!(o instanceof NewsComment)) {
				return;
			}
			replyTo = (NewsComment)o;
			// The hint becomes the "reply" string followed by the target's username and a colon,
			// for example "Reply" + "Tom" + ":".
			commentEditText.setHint(new StringBuilder(getResources().getString(R.string.reply)).append(replyTo.getUsername()).append(":").toString());
		}else{
			// Any tap while in reply mode cancels that mode rather than switching to the tapped
			// comment.
			resetInput();
		}		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 滚动到尾端自动加载
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count includes the footer, so count == end only when the footer row is the last
		// visible one.
		int count = view.getCount() - 1;
		int end = view.getLastVisiblePosition();

		switch (scrollState) {
	    case SCROLL_STATE_FLING:
	        break;
	    case SCROLL_STATE_IDLE:
	        if (count == end && !loading) {
	            loadComments();
	        }
	        break;
	    case SCROLL_STATE_TOUCH_SCROLL:
	        break;
		}
	}
}
