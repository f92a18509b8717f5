// Stand-in for the pull-to-refresh list widget: a ListView whose one header row asks for a refresh when the list is pulled down at its top.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final String PULL_TEXT = "下拉刷新";
	private static final String REFRESHING_TEXT = "正在刷新…";

	private final TextView header;
	private final float pullDistance;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/** y where a pull that started at the top began; NaN when there is none. */
	private float startY = Float.NaN;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		pullDistance = 60 * density;
		header = new TextView(context);
		header.setText(PULL_TEXT);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (10 * density);
		header.setPadding(0, pad, 0, pad);
		// Not selectable: a tap on it never reaches the item listener, and rows start at position 1.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** Ends the refreshing state; the next pull may refresh again. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(PULL_TEXT);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		return position >= getHeaderViewsCount() && super.performItemClick(view, position, id);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A MOVE stands in for the DOWN when a row took the DOWN and the list took over later.
			if (Float.isNaN(startY) && atTop())
				startY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!Float.isNaN(startY) && ev.getY() - startY >= pullDistance && !refreshing
					&& onRefreshListener != null) {
				refreshing = true;
				header.setText(REFRESHING_TEXT);
				onRefreshListener.onRefresh();
			}
			startY = Float.NaN;
			break;
		case MotionEvent.ACTION_CANCEL:
			startY = Float.NaN;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private boolean atTop() {
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop());
	}
}
