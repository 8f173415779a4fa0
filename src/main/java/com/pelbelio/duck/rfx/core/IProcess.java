/*
 * Three-stage process contract that finishes with an input S and an output T.
 */
package com.pelbelio.duck.rfx.core;

public interface IProcess<S, T> {
	
	public void preProcess();
	
	public void processing();
	
	public void processFinish(S in, T out);

}
