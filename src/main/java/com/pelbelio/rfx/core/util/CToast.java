/*
 * Static helpers that show a toast from a string or from a string resource, using the long
 * duration when none is given. Null or empty text and resource id 0 are only logged at debug level
 * instead of shown. String toasts are centred on screen, while resource toasts keep the default
 * position.
 */
package com.pelbelio.rfx.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pelbelio.duck.rfx.log.CLog;

public class CToast {
	private static final String TAG = "CToast";

	/**
	 * 显示提示信息
	 * 
	 * @param text
	 *            :提示信息
	 * @param duration
	 *            :显示时长
	 */
	public static void makeText(Context context, String text, int duration) {
		if (TextUtils.isEmpty(text)) {
			CLog.d(TAG, "提示信息为空！");
		} else {
			Toast toast = Toast.makeText(context, text, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/**
	 * 显示提示信息
	 * 
	 * @param resId
	 *            :提示信息
	 * @param duration
	 *            :显示时长
	 */
	public static void makeText(Context context, int resId, int duration) {
		// 0 is never a valid resource id, so it is treated as no message.
		if (resId == 0) {
			CLog.d(TAG, "提示信息为空！");
		} else {
			Toast.makeText(context, resId, duration).show();
		}
	}

	public static void makeText(Context context, String text) {
		makeText(context, text, Toast.LENGTH_LONG);
	}

	public static void makeText(Context context, int resId) {
		makeText(context, resId, Toast.LENGTH_LONG);
	}
}
