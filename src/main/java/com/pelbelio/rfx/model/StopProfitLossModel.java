/*
 * Holds only a constructor that passes the Context to AbstractModel. It adds no behavior of its
 * own.
 */
package com.pelbelio.rfx.model;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;

/**
 * 止盈止损界面的MODEL
 *
 */
public class StopProfitLossModel extends AbstractModel {

	public StopProfitLossModel(Context context) {
		super(context);
	}

}
