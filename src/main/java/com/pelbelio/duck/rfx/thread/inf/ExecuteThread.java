/*
 * Staged background-job hooks; Self is the job type passed into each hook, and Obj is what
 * preExecute and executing return.
 */
package com.pelbelio.duck.rfx.thread.inf;

import android.content.Context;

public interface ExecuteThread<Self,Obj> {
	
	public  Obj preExecute(Self thread);
	public  Obj executing(Self backThread,Object startReturnObj);
	public  void execute();
	public  void executeFinish(Self backThread, Object exeReturnObj);
	public  void stopExecute();
	public Context getContext();
}
