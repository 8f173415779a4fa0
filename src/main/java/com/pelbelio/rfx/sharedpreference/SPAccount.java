/*
 * Holds the key names for an account preference store: the store name and the trade-account key.
 */
package com.pelbelio.rfx.sharedpreference;

public class SPAccount {
    public final static String NAME = "SPAccount";//存在的名称
    public final static String TRADE_ACCOUNT = "account";//交易账号
}
