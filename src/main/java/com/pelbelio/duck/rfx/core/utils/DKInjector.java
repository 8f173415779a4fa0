package com.pelbelio.duck.rfx.core.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelbelio.duck.rfx.annotation.DKInjectView;

import java.lang.reflect.Field;

/**
 * Fills @DKInjectView fields; views are looked up under the activity's window or the fragment's
 * view. A missing view leaves the field null.
 */
public class DKInjector {

	public void injectView(Activity activity) {
		injectView(activity, activity.getWindow().getDecorView());
	}

	public void injectView(Fragment fragment) {
		injectView(fragment, fragment.getView());
	}

	/**
	 * No @DKInjectResource field exists yet, so there is nothing to fill.
	 */
	public void injectResource(Object object) {

	}

	/**
	 * No @DKInject field exists yet, so there is nothing to fill.
	 */
	public void inject(Object object) {

	}

	private void injectView(Object object, View root) {
		// Annotated fields may be private ones of abstract parents: walk every app class up to the
		// framework.
		for (Class<?> clazz = object.getClass(); clazz != null
				&& !clazz.getName().startsWith("android."); clazz = clazz
				.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				DKInjectView inject = field.getAnnotation(DKInjectView.class);
				if (inject == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(object, root.findViewById(inject.id()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

}
