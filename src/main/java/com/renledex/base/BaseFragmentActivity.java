package com.renledex.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Activity with the action bar. Theme, title and home options may be set before super.onCreate;
 * they reach the action bar once the activity is created. Home (up) finishes the activity. The
 * activity is also a click and scroll listener that subclasses may override.
 */
public class BaseFragmentActivity extends SherlockFragmentActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {

	private static final int HOME_OPTIONS = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
			| ActionBar.DISPLAY_SHOW_TITLE;

	private boolean created;
	private CharSequence title;
	/** Display options still to apply, -1 for none. */
	private int displayOptions = -1;

	/** Page name reported to the analytics. */
	protected String getLogTag() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
		applyActionBar();
	}

	/**
	 * Sets the theme (before setContentView), the title and the home options: homeAsUp shows the
	 * up arrow, showHome the app icon. With homeAsUp and no icon the title itself acts as up.
	 */
	public void initThemeAndTitle(int theme, boolean homeAsUp, boolean showHome, CharSequence title) {
		setTheme(theme);
		this.title = title;
		displayOptions = ActionBar.DISPLAY_SHOW_TITLE | (homeAsUp ? ActionBar.DISPLAY_HOME_AS_UP : 0)
				| (showHome ? ActionBar.DISPLAY_SHOW_HOME : 0);
		applyActionBar();
	}

	public void initThemeAndTitle(int theme, boolean homeAsUp, boolean showHome, int titleRes) {
		initThemeAndTitle(theme, homeAsUp, showHome, getString(titleRes));
	}

	public void setTitleText(CharSequence title) {
		this.title = title;
		applyActionBar();
	}

	public void setTitleText(int titleRes) {
		setTitleText(getString(titleRes));
	}

	/** Shows the title with the up arrow and the app icon. */
	public void showDefaultActionBar() {
		displayOptions = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
		applyActionBar();
	}

	private void applyActionBar() {
		ActionBar actionBar = created ? getSupportActionBar() : null;
		if (actionBar == null) {
			return;
		}
		if (displayOptions != -1) {
			actionBar.setDisplayOptions(displayOptions, HOME_OPTIONS);
			displayOptions = -1;
		}
		if (title != null) {
			actionBar.setTitle(title);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLogTag());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLogTag());
	}

	// Subclasses that register the activity as a click or scroll listener override these.
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
