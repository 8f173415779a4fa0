package com.pelbelio.duck.rfx.core;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.pelbelio.duck.rfx.core.utils.DKInjector;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.netstate.DKNetChangeObserver;
import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;
import com.pelbelio.duck.rfx.netstate.DKNetworkStateReceiver;

import java.util.ArrayList;

public class DKApplication extends Application {

	private static final String TAG = "DKApplication";

	private DKInjector mInjector = new DKInjector();

	/**
	 * Live DKActivity and DKFragmentActivity instances, in creation order.
	 */
	private ArrayList<Activity> mActivities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		if (isUncaughtException()) {
			Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
		}
		// Registered here: manifest receivers get no connectivity broadcasts from API 24 on.
		registerReceiver(new DKNetworkStateReceiver(), new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
		// One observer tells every live activity about connectivity changes.
		DKNetworkStateReceiver.registerObserver(new DKNetChangeObserver() {

			@Override
			public void onConnect(DKNetWorkUtil.NetType type) {
				for (Activity activity : new ArrayList<Activity>(mActivities)) {
					((IDKActivity) activity).onConnect(type);
				}
			}

			@Override
			public void onDisConnect() {
				for (Activity activity : new ArrayList<Activity>(mActivities)) {
					((IDKActivity) activity).onDisConnect();
				}
			}
		});
	}

	public DKInjector getInjector() {
		return mInjector;
	}

	/**
	 * Finishes every live activity. The process is never killed (it may be a test JVM), so the flag
	 * changes nothing.
	 */
	public void exitApp(boolean isBackground) {
		// A copy, since finishing activities leave the list.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}

	void addActivity(Activity activity) {
		mActivities.add(activity);
	}

	void removeActivity(Activity activity) {
		mActivities.remove(activity);
	}

	/**
	 * True installs getUncaughtExceptionHandler() as the default handler in onCreate.
	 */
	protected boolean isUncaughtException() {
		return false;
	}

	/**
	 * Logs the exception, then hands it to the handler that was the default before.
	 */
	protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		final Thread.UncaughtExceptionHandler previous = Thread
				.getDefaultUncaughtExceptionHandler();
		return new Thread.UncaughtExceptionHandler() {

			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				CLog.e(TAG, Log.getStackTraceString(ex));
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		};
	}

}
