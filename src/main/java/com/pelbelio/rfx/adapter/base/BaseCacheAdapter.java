/*
 * Base adapter that inflates the subclass's item layout once per position and keeps it in a map,
 * returning that same View on later calls for the position. Subclasses supply the data and the
 * counts and fill in the views.
 */
package com.pelbelio.rfx.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseCacheAdapter extends BaseAdapter{

	protected Map<Integer, View> mCacheView = new HashMap<Integer, View>();
	protected int mItemLayout;
	protected Context mContext;

	public BaseCacheAdapter(Context context,int itemLayout) {
		mContext = context;
		mItemLayout = itemLayout;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a position always gets back the first view inflated for it.
		View itemView = mCacheView.get(position);
		if (itemView == null) {
			itemView = LayoutInflater.from(mContext).inflate(mItemLayout, null);
			mCacheView.put(position, itemView);
		}
		return itemView;
	}
}
