package com.pelbelio.duck.rfx.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelbelio.duck.rfx.thread.inf.ExecuteThread;

/**
 * preExecute runs on the caller's thread, executing on a background thread, executeFinish on the
 * main thread. Also a Runnable, so an executor can run it without execute().
 */
public class BackThread implements Runnable, ExecuteThread<BackThread, Object> {

	private Context mContext;
	private Object mStartReturnObj;
	private volatile boolean isStop = false;

	public BackThread() {
		this(null);
	}

	public BackThread(Context context) {
		mContext = context;
	}

	@Override
	public Object preExecute(BackThread thread) {
		return null;
	}

	@Override
	public Object executing(BackThread backThread, Object startReturnObj) {
		return null;
	}

	@Override
	public void executeFinish(BackThread backThread, Object exeReturnObj) {

	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void execute() {
		mStartReturnObj = preExecute(this);
		new Thread(this).start();
	}

	/**
	 * Runs executing on the current thread, then posts executeFinish to the main looper. Without
	 * execute() the start value is null.
	 */
	@Override
	public void run() {
		final Object exeReturnObj = executing(this, mStartReturnObj);
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// After stopExecute() the result is dropped.
				if (!isStop) {
					executeFinish(BackThread.this, exeReturnObj);
				}
			}
		});
	}

	/**
	 * 停止线程
	 */
	@Override
	public void stopExecute() {
		isStop = true;
	}

}
