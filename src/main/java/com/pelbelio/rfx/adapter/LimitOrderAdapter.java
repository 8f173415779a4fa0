/*
 * Shows pending orders as list rows with number, order time, product, order type, quantity, frozen
 * funds, take-profit and stop-loss prices, validity date and pending price. Each position inflates
 * its row once, keeps it in a cache and rebinds it on every getView call. An optional click
 * listener, set through setOnClickListener, is attached to each row's bottom layout during
 * binding.
 */
package com.pelbelio.rfx.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.base.DKBaseListAdapter;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

public class LimitOrderAdapter extends DKBaseListAdapter{
	
	private ArrayList<HoldOrder> mData;
	private Context mContext;
	private SparseArray<View> mCacheView;
	private View.OnClickListener mOnClickListener;
	
	public LimitOrderAdapter(Context context, ArrayList<HoldOrder> arrayList){
		super(context);
		// The context is read back from the base adapter after super runs, and is used for
		// inflating rows and loading order-type strings.
		this.mContext = getContext();
		this.mData = arrayList;
		
		if(mData == null){
			mData = new ArrayList<>();
		}
		
		mCacheView = new SparseArray<>();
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
		// The cache is checked by position and convertView is not used, so each position keeps its
		// own view object.
		View view = mCacheView.get(position);
		
		ViewEntity entity = null;
		if(view == null){
			view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_search_pending,null);
			entity = new ViewEntity(view);
			view.setTag(entity);
			mCacheView.put(position, view);
		}else{
			entity = (ViewEntity) view.getTag();
		}

		HoldOrder item = (HoldOrder)getItem(position);
		bindingData(entity, item);

		// The row root must be a LinearLayout with a LinearLayout as its first child, or these
		// casts throw ClassCastException.
		LinearLayout layout = (LinearLayout) ((LinearLayout) view).getChildAt(0);
		this.setTopMargin(position, layout, getContext().getResources().getDimensionPixelSize(R.dimen.list_top_margin));
		return view;
	}
	
	private void bindingData(ViewEntity entity, HoldOrder item){
		entity.orderNum.setText(item.getHoldOrderId());
		entity.date.setText(CalendarUtils.formatWithString(item.getOrderTime(), ViewEntity.DATE_FORMAT));
		entity.productName.setText(item.getProductName());
		entity.orderType.setText(getOrderType(item.getOrderType()));
		entity.count.setText(String.valueOf(item.getQuantity()));
		entity.freezeFunds.setText(String.valueOf(item.getFrozenMoney()));
		entity.stopProfitPrice.setText(String.valueOf(item.getProfitPrice()));
		entity.stopLossPrice.setText(String.valueOf(item.getLossPrice()));
		// The validity date uses the date-only pattern, while the order time above keeps hours,
		// minutes and seconds.
		entity.validDate.setText(CalendarUtils.formatWithString(item.getValidTime(), ViewEntity.VALID_DATE_FORMAT));
		entity.pendingOrderPrice.setText(String.valueOf(item.getHoldPrice()));
		
		// Without a listener the bottom layout keeps whatever listener it had; rows bound before
		// setOnClickListener get it on their next rebind.
		if(mOnClickListener != null){
			entity.bottomLayout.setOnClickListener(mOnClickListener);
		}
	}
	
	/**
	 * The argument must also be a View.OnClickListener, since it is stored in a field of that
	 * type.
	 */
	public void setOnClickListener(DKBaseListAdapter.WeightOnClickListener listener){
		mOnClickListener = listener;
	}

	/**
	 * Maps 0 to the ordering label and 1 to the recycle label; any other code gives an empty
	 * string, and a null code throws because equals is called on it.
	 */
	private String getOrderType(String type) {
		String tmpStr = "";
		if (type.equals("0")) {
			tmpStr = mContext.getString(R.string.text_ordering);
		} else if (type.equals("1")) {
			tmpStr = mContext.getString(R.string.text_recycle);
		}
		return tmpStr;
	}

	class ViewEntity{
		public static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";
		public static final String VALID_DATE_FORMAT = "yyyy/MM/dd";
		
		LinearLayout topLayout;
		LinearLayout bottomLayout;
		
		TextView orderNum;
		TextView date;
		TextView productName;
		TextView orderType;
		TextView count;
		TextView orderPrice;//委托价格
		TextView freezeFunds;
		TextView stopProfitPrice;
		TextView stopLossPrice;
		TextView validDate;
		TextView pendingOrderPrice;//挂单价格
		
		public ViewEntity(View contentView){
			topLayout = (LinearLayout) contentView.findViewById(R.id.list_top_layout);
			bottomLayout = (LinearLayout) contentView.findViewById(R.id.list_bottom_layout);
			
			orderNum = (TextView) contentView.findViewById(R.id.order_num);
			date = (TextView) contentView.findViewById(R.id.date);
			productName = (TextView) contentView.findViewById(R.id.product_name);
			orderType = (TextView) contentView.findViewById(R.id.order_type);
			count = (TextView) contentView.findViewById(R.id.count);
			orderPrice = (TextView) contentView.findViewById(R.id.order_price);
			freezeFunds = (TextView) contentView.findViewById(R.id.freeze_funds);
			stopProfitPrice = (TextView) contentView.findViewById(R.id.stop_profit_price);
			stopLossPrice = (TextView) contentView.findViewById(R.id.stop_loss_price);
			validDate = (TextView) contentView.findViewById(R.id.valid_date);
			pendingOrderPrice = (TextView) contentView.findViewById(R.id.pending_order_price);
		}
	}
}
