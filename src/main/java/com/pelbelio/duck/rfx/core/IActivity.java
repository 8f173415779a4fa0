/*
 * Hooks a screen must provide: layout id, lifecycle callbacks and its control.
 */
package com.pelbelio.duck.rfx.core;

public interface IActivity<C> extends IObserver {

    public int getContentView();

    public void preOnCreate();

    public void onCreateFinish();

    public C bindingControl();

}
