package com.pelbelio.duck.rfx.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.netstate.DKNetChangeObserver;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.netstate.DKNetworkStateReceiver;
import com.pelbelio.duck.rfx.utils.SPUtils;

public class DKActivity extends Activity implements IDKActivity {

	/**
	 * Forwards connectivity changes to this activity's hooks while it lives.
	 */
	private DKNetChangeObserver mNetChangeObserver = new DKNetChangeObserver() {

		@Override
		public void onConnect(DKNetWorkUtil.NetType type) {
			DKActivity.this.onConnect(type);
		}

		@Override
		public void onDisConnect() {
			DKActivity.this.onDisConnect();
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

	/**
	 * Finishes this activity and drops it from the application's list at once.
	 */
	public void finishActivity() {
		finish();
		getDKApplication().removeActivity(this);
	}

	/**
	 * Uses MODE_PRIVATE; missing keys come back as the empty string.
	 */
	public String getString(String name, String key) {
		return getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}

	public boolean saveString(String name, String key, String value) {
		return SPUtils.getEditor(this, name, Context.MODE_PRIVATE)
				.putString(key, value).commit();
	}

	public boolean clearSharedPreference(String name) {
		return SPUtils.getEditor(this, name, Context.MODE_PRIVATE).clear()
				.commit();
	}

}
