/*
 * Observable contract for models: adding and removing observers, a changed flag, and notifications
 * that carry data and a method name.
 */
package com.pelbelio.duck.rfx.core;

public interface IObservable {

	public void clearChanged();

	public int countObservers();

	public void deleteObserver(IObserver observer);

	public void deleteObservers();

	public boolean hasChanged();

	public void notifyObserves(Object data, String method);

	public void setChanged();

	public void addObserves(IObserver observer);
	
}
