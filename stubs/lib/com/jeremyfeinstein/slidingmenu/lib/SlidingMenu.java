// Stand-in for the SlidingMenu library (jfeinstein10), which no registry serves: a FrameLayout
// with the menu behind and the content above. Showing the menu slides the content right so the
// menu shows on the left; a tap on the uncovered content, showContent() or toggle() closes it
// and calls the OnClosedListener. No animation and no swipe gestures.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** attachToActivity styles: wrap the whole window (with its action bar) or just the content. */
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menuFrame;
	private final FrameLayout contentFrame;
	private int behindOffset = -1;
	private boolean menuShowing;
	private OnClosedListener onClosedListener;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		menuFrame = new FrameLayout(context);
		menuFrame.setVisibility(View.INVISIBLE);
		contentFrame = new FrameLayout(context);
		super.addView(menuFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		super.addView(contentFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Children declared in a layout go into the content. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		contentFrame.addView(child, index, params);
	}

	public void setMenu(View menu) {
		menuFrame.removeAllViews();
		menuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false));
	}

	public View getMenu() {
		return menuFrame.getChildCount() > 0 ? menuFrame.getChildAt(0) : null;
	}

	public void setContent(View content) {
		contentFrame.removeAllViews();
		contentFrame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return contentFrame.getChildCount() > 0 ? contentFrame.getChildAt(0) : null;
	}

	/** The width of content that stays visible while the menu shows (default: a quarter). */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		if (menuShowing) {
			contentFrame.setTranslationX(menuWidth());
		}
	}

	/** Moves the activity's window or content views into this menu's content, and takes their place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_WINDOW
				? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			contentFrame.addView(child);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showMenu() {
		menuShowing = true;
		menuFrame.setVisibility(View.VISIBLE);
		contentFrame.setTranslationX(menuWidth());
	}

	public void showContent() {
		boolean wasShowing = menuShowing;
		menuShowing = false;
		contentFrame.setTranslationX(0);
		menuFrame.setVisibility(View.INVISIBLE);
		if (wasShowing && onClosedListener != null) {
			onClosedListener.onClosed();
		}
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void setOnClosedListener(OnClosedListener listener) {
		onClosedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing) {
			contentFrame.setTranslationX(menuWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return menuShowing && ev.getX() >= contentFrame.getTranslationX();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean closing = menuShowing;
		if (closing && ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return closing || super.onTouchEvent(ev);
	}

	private int menuWidth() {
		int width = getWidth();
		return width - (behindOffset >= 0 ? Math.min(behindOffset, width) : width / 4);
	}
}
