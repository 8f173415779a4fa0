/*
 * A market-order entry form that lives inside a TransactionFragment parent. It fills a product
 * spinner, shows each product's order and recycle prices, and replaces them when a live quote
 * arrives whose code matches the selected product. On submit it checks the quantity, then any
 * stop-loss, then any stop-profit. It then shows an ordering dialog and sends a nested parameter
 * map through MarketOrderControl. martketOrderingFinish closes that dialog and shows the result.
 * preOnCreate must run before onActivityCreated, because it sets the root fragment and a
 * placeholder product.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.rfx.control.fragment.MarketOrderControl;
import com.pelbelio.rfx.core.JTWFragment;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.core.util.text.NumberFormat;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.MarketOrderResEntity;
import com.pelbelio.rfx.model.fragment.MarketOrderModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.validate.NotNullValidate;
import com.pelbelio.rfx.validate.StopLossAndOverValidate;
import com.pelbelio.rfx.validate.TradeCountValidate;
import com.pelbelio.rfx.validate.Validate;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MarketOrderFragment extends JTWFragment<MarketOrderControl> implements TransactionFragment.DataChangeListener {
    private String TAG = "MarketOrderFragment";

    @DKInjectView(id = R.id.count)
    private TextView mCount;
    @DKInjectView(id = R.id.allow_error_dot)
    private EditText mAllowErrorDot;
    @DKInjectView(id = R.id.stop_loss_price)
    private EditText mStopLossPrice;
    @DKInjectView(id = R.id.surplus_price_ended)
    private EditText mProfitPrice;
    @DKInjectView(id = R.id.product_spinner)
    private Spinner mProductSp;
    @DKInjectView(id = R.id.ordering_radio_group)
    private RadioGroup mOrderingRadioGroup;
    @DKInjectView(id = R.id.ordering)
    private TextView mOrdering;
    @DKInjectView(id = R.id.recycle)
    private TextView mRecycle;
    @DKInjectView(id = R.id.ordering_rbtn)
    private RadioButton mOrderingRbtn;
    @DKInjectView(id = R.id.recycleRbtn)
    private RadioButton mRecycleRbtn;
    @DKInjectView(id = R.id.submit_order_btn)
    private Button mSubmitOrderBtn;


    /**
     * Holds the list returned by the root's setProductSpinner, in spinner order. A spinner
     * position indexes straight into it.
     */
    private ArrayList<Product> mProducts;
    /**
     * The last entity returned by the root's updateOrderAndRecycle. Until then it is the empty
     * entity from preOnCreate.
     */
    private NewQuotationEntity mNewQuotationEntity;

    /**
     * The selected product. Its prices, adjust count, price code, product code and data time feed
     * the display, quote filtering and the request.
     */
    private Product mProduct;
    private TransactionFragment mRootFragment;
    private MainActivity mActivity;

    /**
     * Whatever root is passed here is replaced in preOnCreate by getParentFragment().
     */
    public MarketOrderFragment(TransactionFragment transactionFragment) {
        mRootFragment = transactionFragment;
    }

    /**
     * For the system, which re-creates a fragment from its class alone; preOnCreate then takes the
     * parent as the root.
     */
    public MarketOrderFragment() {
    }


    public TransactionFragment getRootFragment() {
        return mRootFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transaction_market_order, null);
    }

    @Override
    public MarketOrderControl bindingControl() {
        return new MarketOrderControl(this);
    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // The parent must be a TransactionFragment, or the cast fails; the rest of the class calls
        // into it.
        mRootFragment = (TransactionFragment) getParentFragment();
        // A placeholder until setProductSpinner picks a real product, so mProduct is never null in
        // onActivityCreated.
        mProduct = new Product();
        mNewQuotationEntity = new NewQuotationEntity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a MainActivity; dialogs and toasts go through it.
        mActivity = (MainActivity) getActivity();
        // The spinner must be filled first so that the price display below reads the first real
        // product. When the list is empty, the placeholder's prices are parsed instead and must be
        // numeric.
        setProductSpinner();
        setOrderAndRecycle(Float.parseFloat(mProduct.getBuyPrice()), Float.parseFloat(mProduct.getSellPrice()));
        mSubmitOrderBtn.setOnClickListener(this);
        setOrderAndRecycle(Float.parseFloat(mProduct.getBuyPrice()), Float.parseFloat(mProduct.getSellPrice()));
        // Starts quote delivery on the root's control. Matching quotes reach this fragment through
        // onDataChanged.
        mRootFragment.getControl().startReceive();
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
        // Takes the app's product list. The root fragment fills the spinner, attaches the listener
        // and returns the list actually shown. The first entry becomes the selection only when
        // that list is non-empty.
        ArrayList<Product> tmpProducts = getApp().getProductList();
        mProducts = mRootFragment.setProductSpinner(tmpProducts, mProductSp, mProductSelectedListener);
        if (mProducts != null && mProducts.size() > 0) {
            mProduct = mProducts.get(0);
        }
    }

    AdapterView.OnItemSelectedListener mProductSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The position is valid only while mProducts matches the spinner's items one for one.
            mProduct = mProducts.get(position);
            // Re-renders both prices from the new product's own buy and sell strings, formatted
            // with its adjust count.
            setOrderAndRecycle(Float.parseFloat(mProduct.getBuyPrice()), Float.parseFloat(mProduct.getSellPrice()));
            CLog.d(TAG, mProduct.getProductName());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The dialog opens only after validation passes. The request is sent while it is
            // showing, and it stays up until martketOrderingFinish dismisses it.
            case R.id.submit_order_btn:
                if (validate()) {
                    mActivity.showDialog(DialogFactory.ORDERING);
                    getControl().marketOrdering(getReqParam(getReqEntity()));
                }
                break;
            default:

        }
    }

    public void martketOrderingFinish(MarketOrderModel model, MarketOrderResEntity entity) {
        // The dialog is dismissed for every response, success or not, before the result code is
        // examined.
        mActivity.dismissDialog(DialogFactory.ORDERING);
        String resCode = entity.getResCode();
        // UL004 is the one code treated as success here: it swaps in the success text and resets
        // the form. Any other code keeps the server's message.
        if ("UL004".equals(resCode)) {
            entity.setResMsg(getString(R.string.toast_market_ordering_success));

            resetData();
        }
        // An empty message from either path falls back to the generic server-error text, so the
        // toast always has content.
        if (TextUtils.isEmpty(entity.getResMsg())) {
            entity.setResMsg(getString(R.string.toast_request_server_error));
        }
        mActivity.showToast(entity.getResMsg());
    }

    public void resetData() {
        // Returns the form to its starting state, with quantity 1 and the three price fields
        // empty. The product and radio choice are left unchanged.
        mCount.setText("1");
        mAllowErrorDot.setText("");
        mStopLossPrice.setText("");
        mProfitPrice.setText("");
    }

    private LinkedHashMap<String, Object> getReqParam(MarketOrderReqEntity reqEntity) {
        // Builds {Orders: {Order: {...}}, TradeAccount, LoginId}. LinkedHashMap keeps every level
        // in insertion order, so the keys come out exactly as written.
        LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
        LinkedHashMap<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("ProductCode", reqEntity.getProductCode());
        order.put("Quantity", reqEntity.getQuantity());
        order.put("LossPrice", reqEntity.getLossPrice());
        order.put("ProfitPrice", reqEntity.getProfitPrice());
        order.put("OrderType", reqEntity.getOrderType());
        order.put("RtimePrices", reqEntity.getRtimePrices());
        order.put("CurrentTime", reqEntity.getCurrentTime());
        order.put("MaxPrice", reqEntity.getMaxPrice());
        LinkedHashMap<String, Object> orders = new LinkedHashMap<String, Object>();
        orders.put("Order", order);
        param.put("Orders", orders);
        param.put("TradeAccount", getApp().getTradeAccount());
        param.put("LoginId", getApp().getLoginId());
        return param;
    }

    private MarketOrderReqEntity getReqEntity() {
        // Copies the raw field text without parsing. Empty stop-loss, stop-profit or deviation
        // fields are therefore sent as empty strings.
        MarketOrderReqEntity reqEntity = new MarketOrderReqEntity();
        reqEntity.setProductCode(mProduct.getProductCode());
        reqEntity.setQuantity(mCount.getText().toString());
        reqEntity.setLossPrice(mStopLossPrice.getText().toString());
        reqEntity.setProfitPrice(mProfitPrice.getText().toString());
        // The checked radio button decides both the type and which price is sent. With ordering
        // checked, OrderType is "0" and RtimePrices is the ordering price text. Otherwise
        // OrderType is "1" and the recycle price text is sent.
        if (mOrderingRbtn.isChecked()) {
            reqEntity.setOrderType(MarketOrderReqEntity.ORDER);
            reqEntity.setRtimePrices(mOrdering.getText().toString());
        } else {
            reqEntity.setOrderType(MarketOrderReqEntity.RECYCLE);
            reqEntity.setRtimePrices(mRecycle.getText().toString());
        }
        reqEntity.setCurrentTime(mProduct.getNewDataDate());
        // The allowed-deviation field is sent under the MaxPrice key.
        reqEntity.setMaxPrice(mAllowErrorDot.getText().toString());
        return reqEntity;

    }


    public void setOrderAndRecycle(NewQuotationEntity entity) {
        // A null entity is ignored. Otherwise the root compares it with mProduct and, through the
        // callback, passes back the two prices to display.
        if (entity != null) {
            mNewQuotationEntity = mRootFragment.updateOrderAndRecycle(mProduct, entity, new TransactionFragment.ProductSameListener() {
                @Override
                public void onSameListener(float orderPrice, float recyclePrice) {
                    setOrderAndRecycle(orderPrice, recyclePrice);
                }
            });
        }
    }


    @Override
    public void onDataChanged(Object object) {
        // Null payloads are dropped. Non-null ones must be NewQuotationEntity instances, or the
        // cast throws.
        if (object != null) {
            NewQuotationEntity entity = (NewQuotationEntity) object;
            CLog.i(TAG, "市价单实时数据:" + entity.toString() + "  商品行情编码:" + mProduct.getPriceCode());
            // Quotes for other products are ignored. Only one whose quotation code equals the
            // selected product's price code updates the display.
            if (entity.getQuotationCode().equals(mProduct.getPriceCode())) {
                setOrderAndRecycle(entity);
            }
        }
    }

    private void setOrderAndRecycle(float orderPrice, float recyclePrice) {
        // Both prices use the same adjust count from mProduct, so a product switch also changes
        // how values are formatted.
        mOrdering.setText(NumberFormat.format(orderPrice, mProduct.getAdjustCount()));
        mRecycle.setText(NumberFormat.format(recyclePrice, mProduct.getAdjustCount()));
    }

    private String getViewText(TextView view) {
        return com.pelbelio.duck.rfx.utils.TextUtils.getViewText(view);
    }


    public boolean validate() {
        boolean flag = false;
        float orderPriceValue;
        float recyclePriceValue;

        if (mOrderingRbtn.isChecked()) {
            orderPriceValue = Float.parseFloat(mOrdering.getText().toString());
        } else {
            recyclePriceValue = Float.parseFloat(mRecycle.getText().toString());
        }
        // One Validate instance is shared by all stages and renamed before each one.
        // TradeCountValidate wraps NotNullValidate, which wraps it, so the quantity goes through
        // the whole chain.
        Validate validate = new Validate();
        validate.setName(getString(R.string.label_count));
        NotNullValidate notNullValidate = new NotNullValidate(mActivity, validate);
        TradeCountValidate tradeCountValidate = new TradeCountValidate(mActivity, notNullValidate, getApp().getUserLimitInfo());
        // The quantity must pass first. Each later stage is reached only if the one before it
        // succeeded, so the first failure ends the check with false.
        if (tradeCountValidate.validate(mCount.getText().toString())) {
            orderPriceValue = Float.parseFloat(getViewText(mOrdering));
            String stopLossPrice = mStopLossPrice.getText().toString();
            String stopProfitPrice = mProfitPrice.getText().toString();
            recyclePriceValue = Float.parseFloat(getViewText(mRecycle));

            // One validator handles both stop-loss and stop-profit. Its type, order side and
            // reference price are set again before each use.
            StopLossAndOverValidate stopLossAndOverValidate = new StopLossAndOverValidate(mActivity, notNullValidate, mProduct);
            validate.setName(getString(R.string.label_stop_loss_price));

            stopLossAndOverValidate.setType(StopLossAndOverValidate.Type.STOP_LOSS);
            // The reference price follows the side: the ordering price when ordering is checked,
            // otherwise the recycle price.
            if (mOrderingRbtn.isChecked()) {
                stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.ORDER);
                stopLossAndOverValidate.setPrice(orderPriceValue);
            } else {
                stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.RECYCLE);
                stopLossAndOverValidate.setPrice(recyclePriceValue);
            }

            // An empty stop-loss skips its check through the short circuit. A non-empty one must
            // pass against the reference price.
            if (TextUtils.isEmpty(stopLossPrice) || stopLossAndOverValidate.validate(stopLossPrice)) {
                validate.setName(getString(R.string.label_surplus_price_ended));
                stopLossAndOverValidate.setType(StopLossAndOverValidate.Type.STOP_PROFIT);
                if (mOrderingRbtn.isChecked()) {
                    stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.ORDER);
                    stopLossAndOverValidate.setPrice(orderPriceValue);
                } else {
                    stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.RECYCLE);
                    stopLossAndOverValidate.setPrice(recyclePriceValue);
                }
                // Stop-profit follows the same rule: empty skips the check, otherwise it must
                // pass. The final result comes from the shared Validate.
                if (TextUtils.isEmpty(stopProfitPrice) || stopLossAndOverValidate.validate(stopProfitPrice)) {
                    flag = validate.validate();
                }
            }
        }
        return flag;
    }


    /**
     * <Order>
     * <ProductCode>02</ProductCode>   商品编码
     * <Quantity>1</Quantity>    交易数量
     * <LossPrice></LossPrice>    止损点位
     * <ProfitPrice></ProfitPrice>   止盈点位
     * <OrderType>0</OrderType>   报单方式  0:订货/1:回收
     * <RtimePrices>2756</RtimePrices>   最新价
     * <CurrentTime></CurrentTime>   商品最新数据时间
     * <MaxPrice>2</MaxPrice> 最大允许偏离点位
     * </Order>
     */
    public static class MarketOrderReqEntity {
        /**
         * 0：订货
         */
        public static final String ORDER = "0";

        /**
         * 1：回收
         */
        public static final String RECYCLE = "1";
        private String productCode;
        private String quantity;
        private String lossPrice;
        private String profitPrice;
        private String orderType;
        private String rtimePrices;
        private String currentTime;
        private String maxPrice;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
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

        public String getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(String maxPrice) {
            this.maxPrice = maxPrice;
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
