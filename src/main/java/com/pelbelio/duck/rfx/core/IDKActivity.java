/*
 * Callbacks for network loss and for a connection with its type.
 */
package com.pelbelio.duck.rfx.core;

import com.pelbelio.duck.rfx.netstate.DKNetWorkUtil;

public interface IDKActivity {

    public void onDisConnect();

    public void onConnect(DKNetWorkUtil.NetType type);

}
