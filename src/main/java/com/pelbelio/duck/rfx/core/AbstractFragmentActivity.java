/*
 * Fragment-hosting version of the base activity. onCreate runs preOnCreate, sets the layout when
 * its id is nonzero, binds and initialises the control, then calls onCreateFinish. The back-press
 * check shows a toast on the first tap and returns true only for a tap that comes within the
 * window.
 */
package com.pelbelio.duck.rfx.core;

import android.os.Bundle;
import android.widget.Toast;

public abstract class AbstractFragmentActivity<C extends IControl> extends
		DKFragmentActivity implements IActivity<C> {

	private C mControl;
	private long mFirstClickTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		preOnCreate();
		super.onCreate(savedInstanceState);
		int contentView = getContentView();
		if (contentView != 0) {
			setContentView(contentView);
		}
		initControl();
		onCreateFinish();
	}

	private void initControl() {
		mControl = bindingControl();
		if (mControl != null) {
			mControl.init();
		}
	}

	/**
	 * Returns null until onCreate has bound the control.
	 */
	public C getControl() {
		return mControl;
	}

	@Override
	public void preOnCreate() {

	}

	@Override
	public void update(IObservable observable, Object data) {

	}

	public boolean onDoubelClickExit(long timeSpace) {
		boolean result = false;
		long time = System.currentTimeMillis();
		if (time - mFirstClickTime > timeSpace) {
			doubleExitCallBack();
			mFirstClickTime = time;
		} else {
			result = true;
		}
		return result;
	}

	public boolean onDoubleClickExit() {
		return onDoubelClickExit(2000l);
	}

	public void doubleExitCallBack() {
		Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
	}

}
