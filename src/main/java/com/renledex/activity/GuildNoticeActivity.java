/*
 * Lets the user publish or edit a guild's notice, which has a title, content and an optional URL.
 * onCreate reads a Guild parcelable from the intent. If the guild has a notice, the heading
 * switches to edit mode and the fields are prefilled. The issue button checks the inputs in
 * onClick and only then calls updateNotice, which sends a signed request handled by
 * GuildNoticeResponseHandler.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.bean.Guild;
import com.renledex.bean.GuildNotice;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;
import com.renledex.util.UrlUtil;

/**
 * 公会公告
 */
public class GuildNoticeActivity extends Activity implements View.OnClickListener {
	static final String TAG = LogUtil.makeLogTag(GuildNoticeActivity.class);
	
	Context context;
	private TextView titleLabel;
	private EditText titleInput;
	private EditText contentInput;
	private EditText urlInput;
	
	private String userId;
	/**
	 * Null when the intent has no guild extra, in which case the issue button does nothing.
	 */
	private Guild guild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guild_notice);
		context = this;
		
		userId = LoginStore.getUid(context);
		
		findViewById(R.id.ll_back).setOnClickListener(this);
		titleLabel = ((TextView) findViewById(R.id.tv_title));
		titleLabel.setText(R.string.issue_notice);
		
		titleInput = (EditText) findViewById(R.id.et_title);
		contentInput = ((EditText) findViewById(R.id.et_content));
		urlInput = ((EditText) findViewById(R.id.et_url));
		findViewById(R.id.tv_issue_notice).setOnClickListener(this);
		
		guild = getIntent().getParcelableExtra("guild");
		if (guild != null) {
			GuildNotice notice = guild.getNotice();
			if (notice != null) {
				// The heading changes to the edit text only when a notice already exists;
				// otherwise it keeps the issue text set above.
				titleLabel.setText(R.string.edit_notice);
				
				String title = notice.getTitle();
				String content = notice.getContent();
				String url = notice.getUrl();
				if (!StringUtils.isEmpty(title)) {
					titleInput.setText(title);
					// Puts the cursor after the prefilled title.
					titleInput.setSelection(title.length());
				}
				if (!StringUtils.isEmpty(content)) {
					contentInput.setText(content);
				}
				if (!StringUtils.isEmpty(url)) {
					urlInput.setText(url);
				}
			}
		}
		
	}

	/**
	 * 点击事件触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		// Checks run in the order title, content, URL, and stop with a toast at the first failure,
		// so one tap shows at most one message.
		case R.id.tv_issue_notice: // 更新公告
			if (guild != null) {
				String gid = guild.getGid();
				String title = titleInput.getText().toString();
				String content = contentInput.getText().toString();
				String url = urlInput.getText().toString();
				
				if (StringUtils.isEmpty(title)) {
					ToastUtils.showToastRes(context, R.string.guild_notice_title_empty);
					return;
				} else if (title.length() > 30) {
					// 公告标题最多为 30 个字符
					ToastUtils.showToastRes(context, R.string.guild_notice_title_too_long);
					return;
				}
				
				if (StringUtils.isEmpty(content)) {
					ToastUtils.showToastRes(context, R.string.guild_notice_content_empty);
					return;
				} else if (content.length() > 50) {
					ToastUtils.showToastRes(context, R.string.guild_notice_content_too_long);
					return;
				}
				
				// An empty URL is allowed and is sent as an empty string; a URL that is not empty
				// must pass UrlUtil.isValidUrl.
				if (!StringUtils.isEmpty(url) && !UrlUtil.isValidUrl(url)) {
					ToastUtils.showToastRes(context, R.string.guild_notice_url_invalid);
					return;
				}
				
				updateNotice(gid, title, content, url);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 发布或修改公会公告
	 * @param gid 公会 id
	 * @param title 公告标题
	 * @param content 公告内容
	 * @param url 网址
	 */
	private void updateNotice(String gid, String title, String content, String url) {
		RequestParams params = new RequestParams();
		params.put("r", "guild/guild/updatenotice");
		// Sends the user id read in onCreate, together with the guild id taken from the
		// parcelable.
		params.put("uid", userId);
		params.put("gid", gid);
		params.put("title", title);
		params.put("content", content);
		params.put("url", url);

		HttpUtils.sendSignedRequest(context, "https://api3.gamebox.example/index.php", params, new GuildNoticeResponseHandler(this));
	}
	
}
