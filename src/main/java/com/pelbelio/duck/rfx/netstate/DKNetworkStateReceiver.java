package com.pelbelio.duck.rfx.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Connectivity receiver (registered by DKApplication); tells every registered observer, on the
 * main thread, about a connection or its loss.
 */
public class DKNetworkStateReceiver extends BroadcastReceiver {

	private static ArrayList<DKNetChangeObserver> sObservers = new ArrayList<DKNetChangeObserver>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// The sticky broadcast delivered at registration reports no change.
		if (isInitialStickyBroadcast()) {
			return;
		}
		// A copy, so observers may register while being called.
		ArrayList<DKNetChangeObserver> observers = new ArrayList<DKNetChangeObserver>(sObservers);
		if (DKNetWorkUtil.isNetworkAvailable(context)) {
			DKNetWorkUtil.NetType type = DKNetWorkUtil.getAPNType(context);
			for (DKNetChangeObserver observer : observers) {
				observer.onConnect(type);
			}
		} else {
			for (DKNetChangeObserver observer : observers) {
				observer.onDisConnect();
			}
		}
	}

	public static void registerObserver(DKNetChangeObserver observer) {
		sObservers.add(observer);
	}

	public static void unregisterObserver(DKNetChangeObserver observer) {
		sObservers.remove(observer);
	}

}
