/*
 * Only forwards the Context to AbstractModel. It defines no requests or callbacks.
 */
package com.pelbelio.rfx.model;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;

/**
 * 仓位界面的MODEL
 * 
 *
 */
public class StorageModel extends AbstractModel {

	public StorageModel(Context context) {
		super(context);
	}
}
