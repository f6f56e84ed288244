// Stand-in for the PinnedHeaderListView library (no registry serves it): a ListView that draws
// the header of the first visible row's section pinned at its top; the next section's header
// pushes it up as it arrives.
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		int getSectionHeaderViewType(int section);

		int getCount();
	}

	private PinnedSectionedHeaderAdapter sectionedAdapter;
	private OnScrollListener scrollListener;
	private View currentHeader;
	private int currentHeaderType = -1;
	private float headerOffset;

	public PinnedHeaderListView(Context context) {
		super(context);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		sectionedAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
		currentHeader = null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// The list's own listener slot stays taken by this view, set in each constructor, so the
		// caller's listener is only kept here and fed from onScroll and onScrollStateChanged.
		scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		int position = firstVisibleItem - getHeaderViewsCount();
		if (sectionedAdapter == null || position < 0 || position >= sectionedAdapter.getCount()) {
			currentHeader = null;
			return;
		}
		int section = sectionedAdapter.getSectionForPosition(position);
		int type = sectionedAdapter.getSectionHeaderViewType(section);
		currentHeader = sectionedAdapter.getSectionHeaderView(section, type == currentHeaderType ? currentHeader : null, this);
		currentHeaderType = type;
		measureHeader();
		headerOffset = 0;
		for (int i = 1; i < visibleItemCount && position + i < sectionedAdapter.getCount(); i++) {
			if (sectionedAdapter.isSectionHeader(position + i)) {
				View next = getChildAt(i);
				// The next header pushes the pinned one up: with a 40 px header and the next
				// header row's top at 25 px, headerOffset becomes -15.
				if (next != null && next.getTop() < currentHeader.getMeasuredHeight()) {
					headerOffset = next.getTop() - currentHeader.getMeasuredHeight();
				}
				break;
			}
		}
		invalidate();
	}

	private void measureHeader() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = currentHeader.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
			currentHeader.setLayoutParams(lp);
		}
		int heightSpec = lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		currentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		currentHeader.layout(0, 0, currentHeader.getMeasuredWidth(), currentHeader.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (currentHeader != null) {
			int saved = canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
			canvas.clipRect(0, 0, currentHeader.getWidth(), currentHeader.getHeight());
			currentHeader.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}
}
