package com.pelbelio.duck.rfx.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.pelbelio.duck.rfx.R;

/**
 * Stands in for another view while its data loads: state 0 loading, 1 load failed (with a retry
 * button), 2 done (this view hidden, the other one shown).
 */
public class DKLoadDataView extends FrameLayout {

	private View mLoadingView;
	private View mLoadImg;
	private View mLoadFailView;
	private View mReloadView;
	private View mOtherView;

	public DKLoadDataView(Context context) {
		super(context);
		init();
	}

	public DKLoadDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DKLoadDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.dk_layout_load_data, this);
		mLoadingView = findViewById(R.id.dk_loading);
		mLoadImg = findViewById(R.id.load_img);
		mLoadFailView = findViewById(R.id.dk_load_fail);
		mReloadView = findViewById(R.id.dk_reload);
	}

	/**
	 * 0 loading, 1 load failed, 2 done; setting the current state again changes nothing.
	 */
	public void setState(int state) {
		switch (state) {
		case 0:
			loading();
			break;
		case 1:
			loadingFail();
			break;
		case 2:
			unvaliable();
			break;
		default:
			break;
		}
	}

	protected void loading() {
		setVisibility(VISIBLE);
		mLoadFailView.setVisibility(GONE);
		mLoadingView.setVisibility(VISIBLE);
		// A running spin is kept, so a repeated call does not restart it.
		if (mLoadImg.getAnimation() == null) {
			mLoadImg.startAnimation(AnimationUtils.loadAnimation(getContext(),
					R.anim.dk_rotate_center));
		}
		mOtherView.setVisibility(GONE);
	}

	protected void loadingFail() {
		setVisibility(VISIBLE);
		mLoadImg.clearAnimation();
		mLoadingView.setVisibility(GONE);
		mLoadFailView.setVisibility(VISIBLE);
		mOtherView.setVisibility(GONE);
	}

	protected void unvaliable() {
		mLoadImg.clearAnimation();
		setVisibility(GONE);
		mOtherView.setVisibility(VISIBLE);
	}

	/**
	 * The view shown once the data is there; set before the first setState.
	 */
	public void setOtherView(View view) {
		mOtherView = view;
	}

	public View getOtherView() {
		return mOtherView;
	}

	public void setReLoadListener(View.OnClickListener listener) {
		mReloadView.setOnClickListener(listener);
	}

}
