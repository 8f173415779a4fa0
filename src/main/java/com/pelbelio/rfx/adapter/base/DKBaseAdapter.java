/*
 * Base adapter that only keeps the Context given to its constructor and hands it to subclasses
 * through getContext.
 */
package com.pelbelio.rfx.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class DKBaseAdapter extends BaseAdapter {

	private Context mContext;

	public DKBaseAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
