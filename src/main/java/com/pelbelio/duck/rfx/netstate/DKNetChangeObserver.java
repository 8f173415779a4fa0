/*
 * Callback base with empty connect and disconnect hooks for subclasses to override.
 */
package com.pelbelio.duck.rfx.netstate;

public class DKNetChangeObserver {

	public void onConnect(DKNetWorkUtil.NetType type) {}
	
	public void onDisConnect() {}
}
