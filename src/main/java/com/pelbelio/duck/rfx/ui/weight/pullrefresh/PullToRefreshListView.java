package com.pelbelio.duck.rfx.ui.weight.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	/**
	 * The header is the list's one header view, so item positions start at 1. It is wrapped,
	 * because a list keeps the space of a gone header view.
	 */
	@Override
	protected void addHeaderView(View header) {
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(header);
		getRefreshableView().addHeaderView(frame, null, false);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return !getRefreshableView().canScrollList(-1);
	}

	/**
	 * Judged on the rows laid out so far (also right before any layout): the last one ends inside
	 * the list.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int count = list.getChildCount();
		return count == 0 || list.getChildAt(count - 1).getBottom() <= list.getHeight()
				- list.getPaddingBottom();
	}

}
