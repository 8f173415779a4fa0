/*
 * Generic callback base whose start, success and failure hooks do nothing until a subclass
 * overrides them.
 */
package com.pelbelio.duck.rfx.cache;

public class CallBackHandler<T> {

	/**
	 * 通知回调接口
	 */
	public void onStart(T viewRef, Object obj) {

	}

	/**
	 * 通知回调接口 处理完成
	 */
	public void onSuccess(T viewRef, Object obj, byte[] data) {

	}

	/**
	 * 通知回调接口 处理失败
	 */
	public void onFailure(T viewRef, Object obj) {

	}
}
