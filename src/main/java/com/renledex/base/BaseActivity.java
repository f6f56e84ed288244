package com.renledex.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renledex.R;

/**
 * Screen with its own title bar in the layout: back (ll_back), title (tv_title) and an optional
 * search button (ll_search). The window title is turned off. Back finishes the screen unless a
 * subclass sets its own back listener.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bindTitleBar();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bindTitleBar();
	}

	private void bindTitleBar() {
		View back = findViewById(R.id.ll_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public void setTitleText(CharSequence title) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setTitleText(int titleRes) {
		setTitleText(getString(titleRes));
	}

	/** Replaces the title bar's default back action (finish). */
	public void setBackClickListener(View.OnClickListener listener) {
		View back = findViewById(R.id.ll_back);
		if (back != null) {
			back.setOnClickListener(listener);
		}
	}

	/** Shows the title bar's search button and sends its clicks to the listener. */
	public void setSearchListener(View.OnClickListener listener) {
		View search = findViewById(R.id.ll_search);
		if (search != null) {
			search.setVisibility(View.VISIBLE);
			search.setOnClickListener(listener);
		}
	}

	/** Subclasses that register the activity as a click listener override this. */
	@Override
	public void onClick(View v) {
	}
}
