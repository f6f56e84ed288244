/*
 * Shows recommended friends in a grid and lets the user either add the selected ones in one
 * request or leave. onCreate requests the recommendation list for the stored uid, sending the page
 * field, which stays 1 here, and the reply goes to RecommendFriendListResponseHandler. Pressing
 * add sends every uid in selectedUsers to the add-friend URL, and FinishOnSuccessHandler receives
 * the result.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.User;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendFriendActivity extends BaseActivity implements View.OnClickListener {

	static final String logTag = LogUtil.makeLogTag(RecommendFriendActivity.class); 
	
	GridView gridView;
	List<User> users ;
	Set<User> selectedUsers = new HashSet<User>();
	
	private int page = 1;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Leaves without sending anything.
		case R.id.addLateButton:
			finish();
			break;
		
		case R.id.addButton:
			// comma-separated uids of the selected users
			StringBuilder sb = new StringBuilder();
			// The counter puts a comma after every uid except the last, so uids 5, 8 and 9 become
			// "5,8,9" in some order, since HashSet has no fixed order. An empty set sends an empty
			// fuid.
			int i = 0;
			for(User user:selectedUsers){
				i++;
				sb.append(user.getUid());
				if(i!=selectedUsers.size()){
					sb.append(",");
				}
			}
			String uid = AndroidUtils.getRenledexString(this, "uid");
			String url = Config.getAddFriendUrl(this);
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("fuid", sb.toString());
			params.put("note", "");
			HttpUtils.sendRequest(url, params, new FinishOnSuccessHandler(this));
			break;
			
		default:
			break;
		}

	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommendfriend);
		
		setTitleText(R.string.add_recommend);
		findViewById(R.id.addLateButton).setOnClickListener(this);
		findViewById(R.id.addButton).setOnClickListener(this);
		
		gridView = (GridView)findViewById(R.id.gridView1);
		String uid = AndroidUtils.getRenledexString(this, "uid");
		String url = Config.getRecommendFriendListUrl(this);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("page", String.valueOf(page));
		HttpUtils.sendRequest(url, params, new RecommendFriendListResponseHandler(this));
	}
	
}
