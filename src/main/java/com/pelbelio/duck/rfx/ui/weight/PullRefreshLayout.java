/*
 * Concrete pull-to-refresh header that inflates dk_layout_refresh_data and registers itself as the
 * base layout's UI callback, so the base state changes drive the display methods below. Each state
 * sets the text to its label plus the last-update label and time, then swaps or animates the arrow
 * image. resetPoistion only records a new time, which appears in the next label shown.
 */
package com.pelbelio.duck.rfx.ui.weight;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelio.duck.rfx.R;
import com.pelbelio.duck.rfx.ui.weight.inf.IPullRefreshUpdateUi;
import com.pelbelio.duck.rfx.utils.CalendarUtils;

public class PullRefreshLayout extends AbstractPullRefreshLayout implements
		IPullRefreshUpdateUi {

	private String mPullRefreshText;
	private TextView mPullRefresh;
	private String mLastTimeText;
	private String mUpdateTime;
	private String mRefreshingText;
	private String mLeaveHandRefreshText;
	private ImageView mRotateImg;

	public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PullRefreshLayout(Context context) {
		super(context);

	}

	@Override
	protected View onCreateLayout() {
		// This runs from the superclass constructor, so these fields must keep no initializers, or
		// those initializers would overwrite what is set here. setUpdateUi also replaces the no-op
		// callback that the base class creates first.
		setUpdateUi(this);
		initString();
		// The view is inflated with a null parent, so the base class's addView supplies default
		// layout params.
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.dk_layout_refresh_data, null);
		initView(view);
		return view;
	}

	private void initView(View parent) {
		mPullRefresh = (TextView) parent.findViewById(R.id.dk_text_view);
		mRotateImg = (ImageView) parent.findViewById(R.id.dk_rotate_img);
	}

	/**
	 * 下拉中 展示状态
	 */
	@Override
	public void pull() {
		// Restores the arrow drawable, which refreshing swaps for the loading one, and stops any
		// rotation still running.
		mPullRefresh.setText(mPullRefreshText + "  " + getLastUpdateTime());
		mRotateImg.clearAnimation();
		mRotateImg.setImageDrawable(getResources().getDrawable(
				R.drawable.dk_refresh_arrow));
	}

	/**
	 * 松手就刷新 展示状态
	 */
	@Override
	public void leaveHandCanRefresh() {
		mPullRefresh.setText(mLeaveHandRefreshText + "  " + getLastUpdateTime());
		mRotateImg.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.dk_rotate_load_data_0__180);
		// setFillAfter holds the arrow at its final rotation once the animation ends, until pull
		// or refreshing clears it.
		anim.setFillAfter(true);
		mRotateImg.startAnimation(anim);
	}

	/**
	 * 刷新中 展示状态
	 */
	@Override
	public void refreshing() {
		mPullRefresh.setText(mRefreshingText + "  " + getLastUpdateTime());
		mRotateImg.clearAnimation();
		mRotateImg.setImageDrawable(getResources().getDrawable(
				R.drawable.dk_loading));
		Animation anim = AnimationUtils.loadAnimation(getContext(),
				R.anim.dk_rotate_center);
		anim.setFillAfter(true);
		mRotateImg.startAnimation(anim);
	}

	/**
	 * 正常状态 展示状态
	 */
	@Override
	public void resetPoistion() {
		// Only the stored time changes here, and the text is not redrawn, so the new time first
		// shows on the next state change.
		mUpdateTime = CalendarUtils.getTime();
	}

	private void initString() {
		Resources resource = getContext().getResources();
		mPullRefreshText = resource.getString(R.string.dk_pull_refresh);
		mLastTimeText = resource.getString(R.string.dk_last_time);
		mRefreshingText = resource.getString(R.string.dk_refreshing);
		mLeaveHandRefreshText = resource
				.getString(R.string.dk_leave_hand_refresh);
		mUpdateTime = CalendarUtils.getTime();
	}

	private String getLastUpdateTime() {
		StringBuffer buff = new StringBuffer();
		// Builds the last-time label, two spaces, then the time string from CalendarUtils.getTime.
		buff.append(mLastTimeText).append("  ").append(mUpdateTime);
		return buff.toString();
	}
}
