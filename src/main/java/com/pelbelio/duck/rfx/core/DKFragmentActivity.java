package com.pelbelio.duck.rfx.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.netstate.DKNetChangeObserver;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.netstate.DKNetworkStateReceiver;

public class DKFragmentActivity extends FragmentActivity implements IDKActivity {

	/**
	 * Forwards connectivity changes to this activity's hooks while it lives.
	 */
	private DKNetChangeObserver mNetChangeObserver = new DKNetChangeObserver() {

		@Override
		public void onConnect(DKNetWorkUtil.NetType type) {
			DKFragmentActivity.this.onConnect(type);
		}

		@Override
		public void onDisConnect() {
			DKFragmentActivity.this.onDisConnect();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDKApplication().addActivity(this);
		DKNetworkStateReceiver.registerObserver(mNetChangeObserver);
	}

	@Override
	protected void onDestroy() {
		DKNetworkStateReceiver.unRegisterObserver(mNetChangeObserver);
		getDKApplication().removeActivity(this);
		super.onDestroy();
	}

	// Views are injected as soon as the content exists, before the control is bound.
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjector();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjector();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initInjector();
	}

	private void initInjector() {
		DKInjector injector = getDKApplication().getInjector();
		injector.injectView(this);
		injector.injectResource(this);
		injector.inject(this);
	}

	@Override
	public void onConnect(DKNetWorkUtil.NetType type) {

	}

	@Override
	public void onDisConnect() {

	}

	public DKApplication getDKApplication() {
		return (DKApplication) getApplication();
	}

}
