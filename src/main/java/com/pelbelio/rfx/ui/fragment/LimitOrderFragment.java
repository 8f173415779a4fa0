/*
 * A form that places a limit order inside TransactionFragment: a product, a buy or sell side, a
 * price, a count, optional stop-loss and take-profit prices, and an expiry date. The parent
 * TransactionFragment fills the product spinner and delivers live quotes to onDataChanged.
 * onDataChanged updates the shown buy and sell prices only when a quote's code matches the
 * selected product's price code. Submitting runs validate, builds a LimitOrderReqEntity from the
 * views, nests it in an ordered map and sends it with LimitOrderControl.limitOrdering.
 * limitOrderingFinish closes the progress dialog, toasts a message and clears the inputs on
 * success.
 */
package com.pelbelio.rfx.ui.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.control.fragment.LimitOrderControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.core.util.text.NumberFormat;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.ConfigurationResEntity;
import com.pelbelio.rfx.entity.server.LimitOrdersResEntity;
import com.pelbelio.rfx.model.fragment.LimitOrderModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.validate.NotNullValidate;
import com.pelbelio.rfx.validate.OrderingPriceValidate;
import com.pelbelio.rfx.validate.StopLossAndOverValidate;
import com.pelbelio.rfx.validate.TradeCountValidate;
import com.pelbelio.rfx.validate.Validate;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

/**
 * 限价挂单
 */
public class LimitOrderFragment extends JTWFragment<LimitOrderControl> implements TransactionFragment.DataChangeListener {

	private String TAG = "LimitOrderFragment";
	
	@DKInjectView(id = R.id.product_spinner)
	private Spinner mProductSp;
	
	@DKInjectView(id = R.id.ordering_radio_group)
	private RadioGroup mOrderingRadioGroup;
	
	@DKInjectView(id = R.id.ordering_rbtn)
	private RadioButton mOrderingRbtn;
	
	@DKInjectView(id = R.id.ordering)
	private TextView mOrdering;
	
	@DKInjectView(id = R.id.recycleRbtn)
	private RadioButton mRecycleRbtn;
	
	@DKInjectView(id = R.id.recycle)
	private TextView mRecycle;
	
	@DKInjectView(id = R.id.ordering_price)
	private TextView mOrderPrice;
	
	@DKInjectView(id = R.id.count)
	private TextView mCount;
	
	@DKInjectView(id = R.id.stop_loss_price)
	private EditText mStopLossPrice;

	@DKInjectView(id = R.id.surplus_price_ended)
	private EditText mProfitPrice;
	
	@DKInjectView(id = R.id.valid_date)
	private TextView mValidDate;

	@DKInjectView(id = R.id.submit_order_btn)
	private Button mSubmitOrderBtn;
	
	@DKInjectView(id = R.id.price_dot)
	private TextView mPriceDot;
	
	/**
	 * The parent fragment; it sets up the spinner, converts incoming quotes and starts quote
	 * delivery, so it must be set before onActivityCreated runs.
	 */
	private TransactionFragment mRootFragment;
	private MainActivity mActivity;
	/**
	 * Indexes in mProducts match spinner positions, since the selection listener reads
	 * mProducts.get(position).
	 */
	private ArrayList<Product> mProducts;
	private Product mProduct;
	private NewQuotationEntity mNewQuotationEntity;

	public TransactionFragment getRootFragment(){
		return mRootFragment;
	};
	public LimitOrderFragment(TransactionFragment rootFragment){
		this.mRootFragment=rootFragment;
	}

	/**
	 * For the system, which re-creates a fragment from its class alone; preOnCreate then takes the
	 * parent as the root.
	 */
	public LimitOrderFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_transation_limit_order, null);
	}

	@Override
	public void preOnCreate() {
		super.preOnCreate();
		// The parent fragment replaces any root passed to the constructor; the cast throws
		// ClassCastException if the parent is not a TransactionFragment.
		mRootFragment = (TransactionFragment) getParentFragment();

		// Blank objects stand in until a product is chosen, so code that reads mProduct before the
		// first selection does not see null.
		mProduct = new Product();
		mNewQuotationEntity = new NewQuotationEntity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (MainActivity) getActivity();

		setProductSpinner();

		// Asks the parent's control to start receiving quotes, which later reach onDataChanged.
		mRootFragment.getControl().startReceive();

		// The fragment is the click listener itself, and onClick dispatches by view id.
		mValidDate.setOnClickListener(this);
		mSubmitOrderBtn.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setProductSpinner() {
		ArrayList<Product> tmpProducts = getApp().getProductList();
		// The parent fills the spinner and returns the list it used. The first entry becomes the
		// current product; a null or empty list leaves the blank product from preOnCreate.
		this.mProducts = mRootFragment.setProductSpinner(tmpProducts, mProductSp, mProductSelectedListener);
		if (this.mProducts != null && mProducts.size() > 0) {
			mProduct = mProducts.get(0);
		}
	}

	AdapterView.OnItemSelectedListener mProductSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			mProduct = mProducts.get(position);
			// Each selection recomputes the expiry date, the shown buy and sell prices and the
			// point value for the new product.
			setHandleData();
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.submit_order_btn:

				// Nothing is sent unless validation passes; the ORDERING dialog shown here is
				// dismissed in limitOrderingFinish.
				if(validate()){
					LimitOrderReqEntity reqEntity = getReqEntity();
					mActivity.showDialog(DialogFactory.ORDERING);
					getControl().limitOrdering(getReqParam(reqEntity));
				}
				break;
			case R.id.valid_date:
				// The picker is created once, starting at the date it was first opened, and is
				// then reused, so later openings start from the last picked date.
				if (mDatePickerDialog == null) {
					Calendar calendar = Calendar.getInstance();
					mDatePickerDialog = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							// monthOfYear counts from zero, hence the +1; the text has no zero
							// padding and getReqEntity reads it with the yyyy-MM-dd pattern.
							mValidDate.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
						}
					},calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
	            }
	            mDatePickerDialog.show();
	            break;
            default:
                break;
		}
	}

	public void limitOrderingFinish(LimitOrderModel model, LimitOrdersResEntity entity) {
		mActivity.dismissDialog(DialogFactory.ORDERING);
		String resCode = entity.getResCode();
		// "UL004" is the success code. The server message is then replaced by the local success
		// text, and the inputs are cleared.
		if ("UL004".equals(resCode)) {//限价挂单成功
			entity.setResMsg(getString(R.string.toast_limit_ordering_success));
			resetData();
		}
		// An empty message, after success or failure, is replaced by the generic server-error
		// text, so the toast is never blank.
		if (TextUtils.isEmpty(entity.getResMsg())) {
			entity.setResMsg(getString(R.string.toast_request_server_error));
		}
		mActivity.showToast(entity.getResMsg());
	}

	/**
	 * 清除数据
	 */
	public void resetData() {
		// Only the count (reset to 1) and the three price inputs change; the product, side and
		// expiry date stay as chosen.
		mCount.setText("1");
		mOrderPrice.setText("");
		mStopLossPrice.setText("");
		mProfitPrice.setText("");
	}

	private DatePickerDialog mDatePickerDialog;

	/**
	 * Builds {TradeAccount, HoldOrders: {HoldOrder: {…}}, LoginId}; LinkedHashMap keeps the keys
	 * in the order they are put.
	 */
	private LinkedHashMap<String,Object> getReqParam(LimitOrderReqEntity reqEntity){
		LinkedHashMap<String,Object> param = new LinkedHashMap();
		LinkedHashMap<String,Object> holdOrder = new LinkedHashMap();
		holdOrder.put("ProductCode",reqEntity.getProductCode());
		holdOrder.put("HoldPrice",reqEntity.getHoldPrice());
		holdOrder.put("Quantity",reqEntity.getQuantity());
		holdOrder.put("ValidTime",reqEntity.getValidTime());
		holdOrder.put("LossPrice",reqEntity.getLossPrice());
		holdOrder.put("ProfitPrice",reqEntity.getProfitPrice());
		holdOrder.put("OrderType",reqEntity.getOrderType());
		holdOrder.put("RtimePrices",reqEntity.getRtimePrices());
		holdOrder.put("CurrentTime",reqEntity.getCurrentTime());

		LinkedHashMap<String,Object> holdOrders = new LinkedHashMap();
		holdOrders.put("HoldOrder",holdOrder);

		param.put("TradeAccount",getApp().getTradeAccount());
		param.put("HoldOrders",holdOrders);
		param.put("LoginId",getApp().getLoginId());
		return param;
	}

	/**
	 * Every value is the raw text of its view. The expiry is converted from yyyy-MM-dd to
	 * yyyy-MM-dd HH:mm:ss. RtimePrices is the live price currently shown for the chosen side, and
	 * CurrentTime is the product's newest data date.
	 */
	private LimitOrderReqEntity getReqEntity(){
		LimitOrderReqEntity reqEntity = new LimitOrderReqEntity();
		reqEntity.setProductCode(mProduct.getProductCode());
		reqEntity.setHoldPrice(mOrderPrice.getText().toString());
		reqEntity.setQuantity(mCount.getText().toString());
		reqEntity.setValidTime(CalendarUtils.formatWithString(mValidDate.getText().toString(),"yyyy-MM-dd","yyyy-MM-dd HH:mm:ss"));
		reqEntity.setLossPrice(mStopLossPrice.getText().toString());
		reqEntity.setProfitPrice(mProfitPrice.getText().toString());
		if(mOrderingRbtn.isChecked()){
			reqEntity.setOrderType(LimitOrderReqEntity.ORDER);
			reqEntity.setRtimePrices(mOrdering.getText().toString());
		}else{
			reqEntity.setOrderType(LimitOrderReqEntity.RECYCLE);
			reqEntity.setRtimePrices(mRecycle.getText().toString());
		}
		reqEntity.setCurrentTime(mProduct.getNewDataDate());
		return reqEntity;
	}

	public void setOrderAndRecycle(NewQuotationEntity entity){
		if (entity != null){
			// The parent compares the quote with the product and calls back with the buy and sell
			// values to show; the entity it returns is kept as the latest quote.
			this.mNewQuotationEntity = mRootFragment.updateOrderAndRecycle(mProduct,entity, new TransactionFragment.ProductSameListener() {
				@Override
				public void onSameListener(float orderValue, float recycleValue) {
					setOrderAndRecycle(orderValue,recycleValue);
				}
			});
		}
	}

	private void setOrderAndRecycle(float orderValue,float recycleValue){
		// Both prices are formatted with the product's adjust count as NumberFormat's second
		// argument.
		mOrdering.setText(NumberFormat.format(orderValue,mProduct.getAdjustCount()));
		mRecycle.setText(NumberFormat.format(recycleValue,mProduct.getAdjustCount()));
	}

	private String getViewText(TextView v){
		return com.pelbelio.duck.rfx.utils.TextUtils.getViewText(v);
	}

	@Override
	public void onDataChanged(Object obj) {
		if(obj!=null){
			NewQuotationEntity entity = (NewQuotationEntity) obj;
			CLog.i(TAG,"限价挂单实时数据:" + entity.toString() + "  商品行情编码:" + mProduct.getPriceCode());
			// Quotes for other products are ignored; only a quote whose code equals the selected
			// product's price code updates the prices.
			if(entity.getQuotationCode().equals(mProduct.getPriceCode())){
                setOrderAndRecycle(entity);
			}
		}
	}

	public void setPriceDot(Float value){
		// The point value is formatted with 0 as NumberFormat's second argument and followed by
		// the text_dot string.
		mPriceDot.setText(NumberFormat.format(value.doubleValue(),0)+getString(R.string.text_dot));
	}

	/**
	 * 校验输入的值
	 * @return
	 */
	public boolean validate() {
		// The live price of the chosen side is read from its text view, so that view must already
		// hold a number for Float.parseFloat.
		float realPrice = 0;
		if(mOrderingRbtn.isChecked()){
			realPrice = Float.parseFloat(mOrdering.getText().toString());
		}else{
			realPrice = Float.parseFloat(mRecycle.getText().toString());
		}

		// A single Validate object sits inside NotNullValidate, and every check reports through
		// it. Its name is changed before each check, so messages name the field being checked. The
		// checks run in this order: count, order price, stop-loss, take-profit.
		Validate validator = new Validate();
		validator.setName(getString(R.string.label_count));
		NotNullValidate orderValidator = new NotNullValidate(mActivity,validator);

		TradeCountValidate countValidator = new TradeCountValidate(mActivity,orderValidator,
				getApp().getUserLimitInfo());
		if(countValidator.validate(mCount.getText().toString())){
			validator.setName(getString(R.string.label_hanging_price));
			OrderingPriceValidate priceValidator = new OrderingPriceValidate(mActivity,orderValidator,realPrice,mProduct);
			if (priceValidator.validate(mOrderPrice.getText().toString())) {
				StopLossAndOverValidate stopLossValidator = new StopLossAndOverValidate(mActivity,orderValidator,
						mProduct,Float.parseFloat(mOrderPrice.getText().toString()));
				validator.setName(getString(R.string.label_stop_loss_price));
				stopLossValidator.setType(StopLossAndOverValidate.Type.STOP_LOSS);
				if(mOrderingRbtn.isChecked()){
					stopLossValidator.setOrderType(StopLossAndOverValidate.ORDER);
				}else{
					stopLossValidator.setOrderType(StopLossAndOverValidate.RECYCLE);
				}
				//判断字段是否为空
				if (!TextUtils.isEmpty(mStopLossPrice.getText().toString())
						&& !stopLossValidator.validate(mStopLossPrice.getText().toString())) {
					return false;
				}

				validator.setName(getString(R.string.label_surplus_price_ended));
				stopLossValidator.setType(StopLossAndOverValidate.Type.STOP_PROFIT);
				if(mOrderingRbtn.isChecked()){
					stopLossValidator.setOrderType(StopLossAndOverValidate.ORDER);
				}else{
					stopLossValidator.setOrderType(StopLossAndOverValidate.RECYCLE);
				}
				//判断字段是否为空
				if (!TextUtils.isEmpty(mProfitPrice.getText().toString())
						&& !stopLossValidator.validate(mProfitPrice.getText().toString())) {
					return false;
				}
				// When every step passes, the result is whatever the base validator reports last.
				return validator.validate();
			}
		}
		return false;
	}

	/**
	 * Reads the "GDYXQ" configuration entry. A value of -1 keeps today's date and lets the user
	 * pick another; any other value N shows today plus N days with the field disabled, so 3 shows
	 * the date three days ahead. With no such entry, today is shown and the field is disabled. A
	 * null configuration list disables the field and leaves its text unchanged.
	 */
	public void setValidDate(){
		Calendar calendar = Calendar.getInstance();
		ArrayList<ConfigurationResEntity.Configuration> configurationList = getApp().getConfigurationList();
		boolean customer = false;
        if(configurationList == null){
			mValidDate.setEnabled(false);
		}else{
			for (ConfigurationResEntity.Configuration entity: configurationList) {
				if (entity.getKey().equals("GDYXQ")) {
					int value = Integer.parseInt(entity.getValue());
					if (value == -1) {
						customer = true;
					}else{
						calendar.add(Calendar.DATE,value); // 有效期天数，-1为自定义
					}
				}
			}
			mValidDate.setText(calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DATE));
			mValidDate.setEnabled(customer);
		}
	}

	@Override
	public LimitOrderControl bindingControl() {
		return new LimitOrderControl(this);
	}

	private void setHandleData(){
		CLog.d(TAG, mProduct.getProductName());//产品名称
		setValidDate();
		// The product's buy price goes to the order view and its sell price to the recycle view.
		// These are the values validate later reads for the chosen side.
		setOrderAndRecycle(Float.parseFloat(mProduct.getBuyPrice()), //买价
				Float.parseFloat(mProduct.getSellPrice()));//卖价
		setPriceDot(Float.parseFloat(mProduct.getHoldBase()));
	}

	/**
	 * Holds the order fields as strings for getReqParam; ORDER and RECYCLE are the values sent as
	 * OrderType.
	 */
	public static class LimitOrderReqEntity{
		public static final String ORDER = "0";//挂买
		public static final String RECYCLE = "1";//挂卖

		private String productCode;
		private String holdPrice;
		private String quantity;
		private String validTime;
		private String lossPrice;
		private String profitPrice;
		private String orderType;
		private String rtimePrices;
		private String currentTime;

		public String getProductCode() {
			return productCode;
		}

		public void setProductCode(String productCode) {
			this.productCode = productCode;
		}

		public String getHoldPrice() {
			return holdPrice;
		}

		public void setHoldPrice(String holdPrice) {
			this.holdPrice = holdPrice;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getValidTime() {
			return validTime;
		}

		public void setValidTime(String validTime) {
			this.validTime = validTime;
		}

		public String getLossPrice() {
			return lossPrice;
		}

		public void setLossPrice(String lossPrice) {
			this.lossPrice = lossPrice;
		}

		public String getProfitPrice() {
			return profitPrice;
		}

		public void setProfitPrice(String profitPrice) {
			this.profitPrice = profitPrice;
		}

		public String getOrderType() {
			return orderType;
		}

		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		public String getRtimePrices() {
			return rtimePrices;
		}

		public void setRtimePrices(String rtimePrices) {
			this.rtimePrices = rtimePrices;
		}

		public String getCurrentTime() {
			return currentTime;
		}

		public void setCurrentTime(String currentTime) {
			this.currentTime = currentTime;
		}
	}
	
	
}
