/*
 * Receives the observable that changed plus the data it sent.
 */
package com.pelbelio.duck.rfx.core;

public interface IObserver {

	public void update(IObservable observable, Object data);

}
