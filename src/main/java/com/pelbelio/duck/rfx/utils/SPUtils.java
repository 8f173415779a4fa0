/*
 * Opens the SharedPreferences file of the given name and mode and returns a new editor on it;
 * nothing is stored until the caller applies or commits it.
 */
package com.pelbelio.duck.rfx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	public static SharedPreferences.Editor getEditor(Context context, String name, int mode) {
		return context.getSharedPreferences(name, mode).edit();
	}

}
