package com.pelbelio.duck.rfx.core;

/**
 * 
 * IModel.java
 * <p>
 * 数据来源, 业务处理, 业务变动通知, 所以,定义为IModel
 * 
 */
public interface IModel extends IObservable {

	/**
	 * Called from AbstractControl.init, after the activity is registered as observer.
	 */
	public void init();

}
