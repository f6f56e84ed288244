package com.renledex.base;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockFragment;
import com.renledex.callback.DataCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment base. It reports its page to the analytics under getLogTag(), can serve as the
 * listener of its own views (the listener methods do nothing until overridden) and receives the
 * requests it sends through DataCallback as onRequestStart / onRequestSuccess / onRequestError /
 * onRequestFinish, each with the request's tag.
 */
public class BaseFragment extends SherlockFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ViewPager.OnPageChangeListener,
		SharedPreferences.OnSharedPreferenceChangeListener, DataCallback {

	/** Page name reported to the analytics. */
	protected String getLogTag() {
		return getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLogTag());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLogTag());
	}

	public void onRequestStart(String tag) {
	}

	public void onRequestSuccess(String response, String tag) {
	}

	public void onRequestError(String tag) {
	}

	/** Called after success or error. */
	public void onRequestFinish(String tag) {
	}

	// DataCallback, as CallbackResponseHandler reports the request: start, body, failure, finish.
	@Override
	public void notifyError(String tag) {
		onRequestStart(tag);
	}

	@Override
	public void notifyData(String response, String tag) {
		onRequestSuccess(response, tag);
	}

	@Override
	public void notifyMessage(String tag) {
		onRequestError(tag);
	}

	@Override
	public void notifyUrl(String tag) {
		onRequestFinish(tag);
	}

	// Retry, progress and cancel need no handling.
	@Override
	public void notifyCode(int retryNo, String tag) {
	}

	@Override
	public void notifyResult(int bytesWritten, int totalSize, String tag) {
	}

	@Override
	public void notifyTitle(String tag) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}
}
