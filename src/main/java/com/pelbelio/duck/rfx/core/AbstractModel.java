package com.pelbelio.duck.rfx.core;

import android.content.Context;

import com.pelbelio.duck.rfx.log.CLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class AbstractModel implements IModel {

	private static final String TAG = "AbstractModel";

	private Context mContext;
	private ArrayList<IObserver> mObservers = new ArrayList<IObserver>();
	private boolean mChanged = false;

	public AbstractModel(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public void init() {

	}

	/**
	 * Marks the model changed and calls method(this, data) on every observer, on the caller's thread.
	 */
	public void dataCallBack(Object data, String method) {
		setChanged();
		notifyObserves(data, method);
	}

	@Override
	public void addObserves(IObserver observer) {
		// As java.util.Observable, an observer is kept once.
		if (!mObservers.contains(observer)) {
			mObservers.add(observer);
		}
	}

	@Override
	public void deleteObserver(IObserver observer) {
		mObservers.remove(observer);
	}

	@Override
	public void deleteObservers() {
		mObservers.clear();
	}

	@Override
	public int countObservers() {
		return mObservers.size();
	}

	@Override
	public void setChanged() {
		mChanged = true;
	}

	@Override
	public void clearChanged() {
		mChanged = false;
	}

	@Override
	public boolean hasChanged() {
		return mChanged;
	}

	@Override
	public void notifyObserves(Object data, String method) {
		if (!hasChanged()) {
			return;
		}
		clearChanged();
		// A copy, so an observer may unregister itself while being called.
		for (IObserver observer : new ArrayList<IObserver>(mObservers)) {
			invoke(observer, data, method);
		}
	}

	/**
	 * Calls the public method (inherited ones included) whose two parameters accept this model and
	 * data. A missing method is only logged; an exception of the target is rethrown.
	 */
	private void invoke(IObserver observer, Object data, String name) {
		for (Method method : observer.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(name) && types.length == 2
					&& types[0].isAssignableFrom(getClass())
					&& types[1].isInstance(data)) {
				try {
					// The observer class itself may be non-public (e.g. anonymous).
					method.setAccessible(true);
					method.invoke(observer, this, data);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					if (cause instanceof Error) {
						throw (Error) cause;
					}
					throw new RuntimeException(cause);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		CLog.d(TAG, observer.getClass().getName() + " has no method " + name);
	}

}
