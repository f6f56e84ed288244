/*
 * Shows a list screen titled libao and, on creation, asks the server for push accounts that match
 * the strategy ids passed in the launching intent. The reply goes to LibaoListResponseHandler,
 * which is given this activity.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.AccountListAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.AccountBase;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PushLibaoActivity extends BaseActivity {

	static final String logTag = LogUtil.makeLogTag(PushLibaoActivity.class); 

	ListView listView;
	List<AccountBase> accounts =new ArrayList<AccountBase>();
	AccountListAdapter adapter;
	
	
	private void loadAccounts(String appids) {
		
		String url = Config.getPushAccountListUrl(this);
		RequestParams params = new RequestParams();
		params.put("accountStatus", "1");
		params.put("strategyids", appids);
		HttpUtils.sendRequest(url, params, new LibaoListResponseHandler(this));
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushlibao);
		
		setTitleText(R.string.libao);
		listView = (ListView)findViewById(R.id.listview);
		// The intent extra named appids is sent under the request key strategyids. If the extra is
		// absent, loadAccounts receives null.
		loadAccounts(getIntent().getStringExtra("appids"));
		
	}

}
