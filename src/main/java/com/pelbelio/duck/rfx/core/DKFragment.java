/*
 * Base fragment that connects each instance to the app's injector and the network state receiver.
 * onCreate registers a connectivity observer that forwards to onConnect and onDisConnect, and
 * onDestroy removes it. onActivityCreated caches the host activity, then runs view, resource and
 * field injection through the application's injector. The preference helpers read and write named
 * SharedPreferences files through that cached activity, so they need onActivityCreated to have run
 * first.
 */
package com.pelbelio.duck.rfx.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.netstate.DKNetChangeObserver;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.netstate.DKNetworkStateReceiver;
import com.pelbelio.duck.rfx.utils.SPUtils;

import java.util.List;

public class DKFragment extends Fragment {

	private Activity mActivity;
	private DKNetChangeObserver mNetChangeObserver;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must come first, because getDKApplication reads mActivity and every injector call
		// below depends on it.
		mActivity = getActivity();
		getDKApplication().getInjector().injectView(this);
		initActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One observer per onCreate, forwarding connectivity changes to this fragment's hooks until
		// onDestroy.
		mNetChangeObserver = new DKNetChangeObserver() {

			@Override
			public void onDisConnect() {
				super.onDisConnect();
				DKFragment.this.onDisConnect();
			}

			@Override
			public void onConnect(DKNetWorkUtil.NetType type) {
				super.onConnect(type);
				DKFragment.this.onConnect(type);
			}

		};
		DKNetworkStateReceiver.registerObserver(mNetChangeObserver);
	}

	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreate and removes the same observer instance.
		DKNetworkStateReceiver.unregisterObserver(mNetChangeObserver);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> childFragments = getChildFragmentManager().getFragments();
		// The result is forwarded to every child that is a DKFragment.
		for (Fragment childFragment : childFragments) {
			if (childFragment instanceof DKFragment) {
				((DKFragment)childFragment).activityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Hook for results that a parent DKFragment forwards. Results reach only direct children,
	 * since this hook does not pass them further down.
	 */
	public void activityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void onDisConnect() {

	}

	public void onConnect(DKNetWorkUtil.NetType type) {

	}

	private void initActivity() {
		initInjector();
	}

	private void initInjector() {
		DKInjector injector = getDKApplication().getInjector();
		injector.injectResource(this);
		injector.inject(this);
	}

	public DKApplication getDKApplication() {
		return (DKApplication) mActivity.getApplication();
	}

	/**
	 * Delegates to SPUtils with the cached activity as the context.
	 */
	public SharedPreferences.Editor getEditor(String name, int mode) {
		return SPUtils.getEditor(mActivity, name, mode);
	}

	public SharedPreferences.Editor getEditor(String name) {
		return getEditor(name, Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously and returns whether the write succeeded.
	 */
	public boolean saveString(String name, String key, String value) {
		return saveString(name, Context.MODE_PRIVATE, key, value);
	}

	public boolean saveString(String name, int mode, String key, String value) {
		return getEditor(name, mode).putString(key, value).commit();
	}

	public String getString(String name, int mode, String key, String defValue) {
		return mActivity.getSharedPreferences(name, mode).getString(key,
				defValue);
	}

	/**
	 * A missing key yields an empty string, not null.
	 */
	public String getString(String name, String key) {
		return getString(name, Context.MODE_PRIVATE, key, "");
	}

	/**
	 * Removes every key in the named private file.
	 */
	public boolean clearShreadPrefrence(String name) {
		return getEditor(name).clear().commit();
	}

}
