/*
 * Shows a list of Storage entries, one row per entry with its name and its value followed by a
 * unit suffix. getView keeps one inflated row per position in a SparseArray and rebinds that row's
 * text on every call, so each position gets back its own view and the convertView passed in is
 * never used.
 */
package com.pelbelio.rfx.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.entity.Storage;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

public class StorageInfoAdapter extends DKBaseListAdapter {

	/**
	 * The constructor replaces a null list with an empty one, so getCount and getItem never see
	 * null.
	 */
	private ArrayList<Storage> mData;
	private SparseArray<View> mCacheView;

	public StorageInfoAdapter(Context context, ArrayList<Storage> data) {
		super(context);
		mData = data;
		if (mData == null) {
			mData = new ArrayList<Storage>();
		}
		mCacheView = new SparseArray<View>();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are looked up by position rather than recycled, so the cache grows by one view for
		// each distinct position that is shown.
		View itemView = mCacheView.get(position);
		if (itemView == null) {
			itemView = LayoutInflater.from(getContext()).inflate(
					R.layout.layout_item_storage_info, null);
			ViewEntity viewEntity = new ViewEntity(itemView);
			// The holder is kept as the view's tag so later calls reach the two TextViews without
			// calling findViewById again.
			itemView.setTag(viewEntity);
			mCacheView.put(position, itemView);
		}
		ViewEntity viewEntity = (ViewEntity) itemView.getTag();
		Storage item = (Storage) this.getItem(position);
		bindingData(viewEntity, item);
		return itemView;
	}

	private void bindingData(ViewEntity viewEntity, Storage item) {
		viewEntity.mProductName.setText(item.getName());
		String unit = "G";
		// Only the key XAG gets KG and every other key gets G; for example, value 12 with key XAG
		// shows "12KG". getKey must not return null, because equals is called on it.
		if(item.getKey().equals("XAG")){
			unit = "KG";
		}
		viewEntity.mProductCount.setText(item.getValue() + unit);
	}

	class ViewEntity {
		TextView mProductName;
		TextView mProductCount;

		public ViewEntity(View itemView) {
			mProductName = (TextView) itemView.findViewById(R.id.product_name);
			mProductCount = (TextView) itemView
					.findViewById(R.id.product_count);
		}
	}

}
