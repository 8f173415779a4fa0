/*
 * Fragment version of the base activity. onCreate runs preOnCreate, then binds and initialises the
 * control and calls onCreateFinish. No layout is set here, because getContentView returns 0.
 */
package com.pelbelio.duck.rfx.core;

import android.os.Bundle;

public abstract class AbstractFragment<C extends IControl> extends DKFragment
		implements IActivity<C> {

	private C mControl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		preOnCreate();
		super.onCreate(savedInstanceState);
		initControl();
		onCreateFinish();
	}

	@Override
	public void onCreateFinish() {
	}

	@Override
	public int getContentView() {
		return 0;
	}

	private void initControl() {
		mControl = bindingControl();
		if (mControl != null) {
			mControl.init();
		}
	}

	/**
	 * Binds lazily if this is called before onCreate.
	 */
	public C getControl() {
		if (mControl == null) {
			initControl();
		}
		return mControl;
	}

	@Override
	public void preOnCreate() {

	}

	@Override
	public void update(IObservable observable, Object data) {

	}

}
