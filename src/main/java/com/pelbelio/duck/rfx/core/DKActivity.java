package com.pelbelio.duck.rfx.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.utils.SPUtils;

public class DKActivity extends Activity implements IDKActivity {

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
