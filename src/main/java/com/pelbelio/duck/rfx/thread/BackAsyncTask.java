/*
 * AsyncTask adapter that drives the ExecuteThread hooks. execute() runs preExecute on the calling
 * thread and passes its result to AsyncTask.execute. doInBackground then hands that result to
 * executing, and onPostExecute delivers the outcome to executeFinish unless stopExecute was called
 * first. The default hooks do nothing and return null.
 */
package com.pelbelio.duck.rfx.thread;

import android.content.Context;
import android.os.AsyncTask;

import com.pelbelio.duck.rfx.thread.inf.ExecuteThread;

public class BackAsyncTask extends AsyncTask<Object, Object, Object>
		implements ExecuteThread<BackAsyncTask, Object> {
	
	private boolean isStop=false;
	@Override
	protected Object doInBackground(Object... params) {
		return executing(BackAsyncTask.this, params[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		if(!isStop) {
			executeFinish(BackAsyncTask.this, result);
		}
	
	}
	@Override
	public Object preExecute(BackAsyncTask thread) {
		return null;
	}
	@Override
	public Object executing(BackAsyncTask backThread,Object startReturnObj) {
		return null;
	}
	@Override
	public void executeFinish(BackAsyncTask backThread, Object exeReturnObj) {
		
	}
	@Override
	public Context getContext() {
		return null;
	}

	@Override
	public void execute(){
		Object startReturnObj=preExecute(this);
		execute(startReturnObj);
	}
	
	
	/**
	 * 停止线程
	 */
	@Override
	public void stopExecute(){
		isStop=true;
	}

}
