package com.pelbelio.duck.rfx.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DKNetWorkUtil {

	public enum NetType {
		WIFI, MOBILE, NONE
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * NONE without an active network, WIFI for wifi, MOBILE for any other type.
	 */
	public static NetType getAPNType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null) {
			return NetType.NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI
				: NetType.MOBILE;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

}
