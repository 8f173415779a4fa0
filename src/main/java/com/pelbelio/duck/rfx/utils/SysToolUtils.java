package com.pelbelio.duck.rfx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelbelio.duck.rfx.log.CLog;

public class SysToolUtils {

	/**
	 * The app's own PackageInfo; null if the package manager does not know it.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			CLog.e("SysToolUtils", e.toString());
			return null;
		}
	}

}
