/*
 * Base activity that binds a subclass to its control. onCreate runs preOnCreate, sets the layout
 * when the id is nonzero, binds and initialises the control, then runs both finish hooks. It also
 * offers a back-press double-tap check.
 */
package com.pelbelio.duck.rfx.core;

import android.os.Bundle;
import android.widget.Toast;

public abstract class AbstractActivity<C extends IControl> extends DKActivity implements IActivity<C> {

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
		onCreateFinish(savedInstanceState);
	}

	public void onCreateFinish(Bundle savedInstanceState) {

	}

	private void initControl() {
		mControl = bindingControl();
		if (mControl != null) {
			mControl.init();
		}
	}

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

	/**
	 * The result is true only when the previous toast came less than timeSpace ago. Example with
	 * 2000 ms: a first tap at t shows the toast and returns false, and a tap before t+2000 returns
	 * true.
	 */
	public boolean onDoubleClickExit(long timeSpace) {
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
		return onDoubleClickExit(2000l);
	}
	
	public void doubleExitCallBack() {
		Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
	}

}
