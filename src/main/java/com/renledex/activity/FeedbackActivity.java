/*
 * Feedback screen with one button that opens ForumActivity on a fixed forum thread, passed as the
 * "url" extra.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;

public class FeedbackActivity extends BaseFragmentActivity {

	private Button forumButton;

	@Override
	public void onClick(View v) {
		// Every click goes to the base class handler first, then the forum button is checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.forum:
			Intent intent = new Intent(this, ForumActivity.class);
			intent.putExtra("url", "http://bbs.forum.example/thread-210093-1-1.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the theme and title are set after super.onCreate, unlike the console screens.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.feedback);
		setContentView(R.layout.activity_feedback);
		forumButton = (Button) findViewById(R.id.forum);
		forumButton.setOnClickListener(this);
	}

}
