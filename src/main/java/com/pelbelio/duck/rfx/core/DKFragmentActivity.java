package com.pelbelio.duck.rfx.core;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;

public class DKFragmentActivity extends FragmentActivity implements IDKActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Joins the application's list, which also forwards connectivity changes to the hooks.
		getDKApplication().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		getDKApplication().removeActivity(this);
		super.onDestroy();
	}

	// Runs at the end of every setContentView, so views are injected before the control is bound.
	@Override
	public void onContentChanged() {
		super.onContentChanged();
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
