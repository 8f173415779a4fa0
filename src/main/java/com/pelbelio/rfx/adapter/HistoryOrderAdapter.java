/*
 * Shows a list of finished orders, one row per item, binding the order number, close time,
 * product, quantity and profit into it. Each position's row is inflated once and kept in a
 * position-keyed cache, then rebound on every getView call, so convertView is not used. A type
 * string given at construction decides whether the two storage labels are switched to their
 * storage wording.
 */
package com.pelbelio.rfx.adapter;

import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

public class HistoryOrderAdapter extends DKBaseListAdapter {

	private ArrayList<HistoryOrder> mData;
	/**
	 * Holds one row per position for the adapter's life; it grows with the largest list shown and
	 * is never cleared here.
	 */
	private SparseArray<View> mCacheView;
	private String mType;

	public HistoryOrderAdapter(FragmentActivity context, ArrayList<HistoryOrder> arrayList, String type){
		super(context);
		this.mData = arrayList;

		// A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
		if(mData == null){
			mData = new ArrayList<>();
		}

		mCacheView = new SparseArray<>();
		this.mType = type;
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
		View view = mCacheView.get(position);

		ViewEntity entity = null;
		if(view == null){
			// Inflated without a parent, so the layout's root layout params are not applied from
			// the list.
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_search_history, null);
			entity = new ViewEntity(view);
			view.setTag(entity);
			mCacheView.put(position, view);
		}else{
			entity = (ViewEntity) view.getTag();
		}

		HistoryOrder item = (HistoryOrder)getItem(position);
		bindingData(entity, item);

		// Assumes the row root is a LinearLayout whose first child is also one; the margin size
		// comes from the list_top_margin dimension.
		LinearLayout layout = (LinearLayout) ((LinearLayout) view).getChildAt(0);
		this.setTopMargin(position, layout, getContext().getResources().getDimensionPixelSize(R.dimen.list_top_margin));
		return view;
	}
	
	private void bindingData(ViewEntity entity, HistoryOrder item){
		entity.orderNum.setText(item.getHistoryOrderId());
		entity.date.setText(CalendarUtils.formatWithString(item.getOverTime(), ViewEntity.DATE_FORMAT));
		entity.productName.setText(item.getProductName());
		entity.count.setText(String.valueOf(item.getQuantity()));
		entity.profitLoss.setText(String.valueOf(item.getProfitValue()));

		// Only the exact string 2 changes the labels; any other type, including null, keeps the
		// layout's own text.
		if ("2".equals(mType)) {
			entity.storageText.setText(R.string.label_storage_num_colon);
			entity.storageTimeText.setText(R.string.label_storage_time_colon);
		}
	}

	class ViewEntity{
		public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
		LinearLayout topLayout;
		FrameLayout bottomLayout;
		
		TextView orderNum;
		TextView date;
		TextView productName;
		TextView count;
		TextView profitLoss;
		TextView storageText;
		TextView storageTimeText;

		public ViewEntity(View contentView){
			topLayout = (LinearLayout) contentView.findViewById(R.id.top_layout);
			bottomLayout = (FrameLayout) contentView.findViewById(R.id.bottom_layout);
			orderNum = (TextView) contentView.findViewById(R.id.order_num);
			date = (TextView) contentView.findViewById(R.id.date_time);
			productName = (TextView) contentView.findViewById(R.id.product_name);
			count = (TextView) contentView.findViewById(R.id.count);
			profitLoss = (TextView) contentView.findViewById(R.id.profit_loss);
			storageText = (TextView) contentView.findViewById(R.id.storage_num_text);
			storageTimeText = (TextView) contentView.findViewById(R.id.storage_time_text);
		}
	}
}
