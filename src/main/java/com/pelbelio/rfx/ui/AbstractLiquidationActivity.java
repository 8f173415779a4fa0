/*
 * Base screen for closing or changing an open order. It reads the Order from the "entity" extra,
 * looks up its Product in the application and fills the views. BaseLiquidationControl receives
 * quotations from onCreateFinish and onResume until onPause. Each updateRealData call recomputes
 * profit with MoneyFormula and hands the subclass's setButtonPrice the sell or buy price, chosen
 * by the displayed type. validate checks the entered quantity and getReqParam builds the request
 * body. requestFinish returns the remaining quantity when the reply code is UL004.
 */
package com.pelbelio.rfx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.control.BaseLiquidationControl;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.MarketOrderResEntity;
import com.pelbelio.rfx.model.BaseLiquidationModel;
import com.pelbelio.rfx.model.MoneyFormula;
import com.pelbelio.rfx.zkhx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 止损止盈页面
 */
public abstract class AbstractLiquidationActivity extends JTWActivity<BaseLiquidationControl> {
    /**
     * Result codes for setResult; only LIQUIDATION_SUCCESS is set in this class.
     */
    public static final int LIQUIDATION_SUCCESS = 1;
    public static final int STOP_PROFIT_LOSS_SUCCESS = 2;

    @DKInjectView(id = R.id.order_num)
    private TextView mOrderNum;

    @DKInjectView(id = R.id.product_name)
    private TextView mProductName;


    @DKInjectView(id = R.id.count)
    protected EditText mCount;

    @DKInjectView(id = R.id.allow_max_price)
    protected EditText mAllowMaxPrice;

    @DKInjectView(id = R.id.ordering_rbtn)
    private RadioButton mType;

    @DKInjectView(id = R.id.type_price)
    private TextView mTypePrice;

    @DKInjectView(id = R.id.stop_loss_price)
    protected TextView mStopLossPrice;

    @DKInjectView(id = R.id.stop_profit_price)
    protected TextView mStopProfitPrice;

    @DKInjectView(id = R.id.real_profit)
    private TextView mRealProfitPrice;

    private static final String TAG = "AbstractLiquidationActivity";
    protected Product mProduct;
    protected Order mOrder;
    /**
     * Current price shown through setButtonPrice and sent as RtimePrices: the sell price when
     * isOrder is true, the buy price otherwise.
     */
    protected float mRealPrice;

    /**
     * Decimal places used for formatting profit, taken from the order's product.
     */
    private int mAdjustCount;
    private NewQuotationEntity mNewQuotationEntity;


    @Override
    public void onCreateFinish() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrder = (Order) bundle.getSerializable("entity");
        }
        // Requires the entity extra and a product for its code in the application, because both
        // are dereferenced here without a null check.
        mAdjustCount = getApp().getProduct(mOrder.getProductCode()).getAdjustCount();
        mProduct = getApp().getProduct(mOrder.getProductCode());

        // Must run after mProduct is set, because initData reads the product's sell or buy price.
        initData(mOrder);
        // 开启行情的接收
        getControl().startReceive();
    }

    @Override
    public BaseLiquidationControl bindingControl() {
        return new BaseLiquidationControl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts receiving after onPause stopped it; on the first start this repeats the call in
        // onCreateFinish.
        getControl().startReceive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getControl().stopReceive();
    }

    private void initData(Order order) {
        if (order != null) {
            mOrderNum.setText(order.getOrderId());
            mProductName.setText(order.getProductName());
            mCount.setText(String.valueOf(order.getUseQuantity()));
            String type;
            String orderType = order.getOrderType();
            type = "";
            if (orderType.equals("0")) {
                type = getString(R.string.text_ordering);
            } else if (orderType.equals("1")) {
                type = getString(R.string.text_recycle);
            }
            // isOrder later compares against this label, so it carries the order direction for the
            // rest of the screen.
            mType.setText(type);
            mTypePrice.setText(String.valueOf(order.getOrderPrice()));
            mStopLossPrice.setText(String.valueOf(order.getLossPrice()));
            mStopProfitPrice.setText(String.valueOf(order.getProfitPrice()));

            // ProfitLoss arrives as a string. It is parsed once for the first display and replaced
            // on each updateRealData call.
            float profitLoss = Float.parseFloat(order.getProfitLoss());
            setRealProfitPrice(profitLoss);

            if (isOrder()) {
                mRealPrice = Float.parseFloat(mProduct.getSellPrice());
            } else {
                mRealPrice = Float.parseFloat(mProduct.getBuyPrice());
            }
            setButtonPrice(mRealPrice);

        }
    }

    public String getDecimalFormat(double d) {
        return TextUtils.decimalFormat(d, mAdjustCount);
    }

    private void setRealProfitPrice(float profitLoss) {
        String realProfitPrice = TextUtils.decimalFormat(profitLoss, mAdjustCount);
        // Positive values get a leading "+" and red text, negative values get green, and zero
        // keeps the current color. For example, 12.5 is shown with a plus sign in red and -3 in
        // green.
        if (profitLoss > 0) {
            realProfitPrice = "+" + realProfitPrice;
            mRealProfitPrice.setTextColor(getResources().getColor(R.color.font_red));
        } else if (profitLoss < 0) {
            mRealProfitPrice.setTextColor(getResources().getColor(R.color.font_green));
        }
        mRealProfitPrice.setText(realProfitPrice);
    }

    /**
     * 更新界面上现实的行情
     *
     * @param model
     * @param newQuotationEntity
     */
    public void updateRealData(BaseLiquidationModel model, NewQuotationEntity newQuotationEntity) {
        if (mOrder == null) {
            return;
        }
        Product product = getApp().getProduct(mOrder.getProductCode());
        if (product == null) {
            return;
        }
        // Guards against the lookup returning a product whose code differs from the order's;
        // nothing is updated in that case.
        if (!product.getProductCode().equals(mOrder.getProductCode())) {
            return;
        }
        mNewQuotationEntity = newQuotationEntity;
        float realProfitLoss = MoneyFormula.getRealProfitOrLoss(product, mOrder);
        setRealProfitPrice(realProfitLoss);

        if (isOrder()) {
            mRealPrice = Float.parseFloat(product.getSellPrice());
        } else {
            mRealPrice = Float.parseFloat(product.getBuyPrice());
        }
        setButtonPrice(mRealPrice);
    }

    /**
     * 买卖点击的类型 true 为 买点，false卖点
     *
     * @return
     */
    protected boolean isOrder() {
        // The direction comes from the displayed radio text, not the order type code. An empty
        // label counts as not ordering, so the buy price is used.
        String orderStr = getString(R.string.text_ordering);
        return orderStr.equals(mType.getText().toString());
    }

    protected abstract void setButtonPrice(float price);


    protected final String SPACE_SPARED = "  ";

    /**
     * 服务器请求成功返回
     *
     * @param model
     * @param marketOrderResEntity
     */
    public void requestFinish(BaseLiquidationModel model, MarketOrderResEntity marketOrderResEntity) {
        // Dismissed before the code check so that the progress dialog also closes on failure.
        dismissDialog(DialogFactory.REQUEST_SERVER);
        // Only UL004 closes the screen with a result, while the reply message is toasted in every
        // case. The returned count is the usable quantity minus the entered quantity: with 3
        // usable and 1.5 entered, it returns 1.5.
        if (marketOrderResEntity.getResCode().equals("UL004")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            double count = mOrder.getUseQuantity() - Double.parseDouble(mCount.getText().toString());
            bundle.putDouble("count", count);
            intent.putExtras(bundle);
            setResult(LIQUIDATION_SUCCESS, intent);
            finishActivity();
        }
        CToast.makeText(this, marketOrderResEntity.getResMsg());
    }

    /**
     * 获取请求服务器的参数的集合
     *
     * @return
     */
    protected Map<String, Object> getReqParam() {

        JTWApplication jtwApplication = getApp();
        Map<String, Object> param = new HashMap<String, Object>();

        String loginId = jtwApplication.getLoginId();
        String tradeAccount = jtwApplication.getTradeAccount();

        // 订单编码
        Map<String, Object> orders = new HashMap<String, Object>();
        Map<String, Object> order = new HashMap<String, Object>();
        // The body nests as Orders, then Order with OrderId, Quantity, MaxPrice, RtimePrices and
        // CurrentTime, next to LoginId and TradeAccount at the top level.
        order.put("OrderId", mOrder.getOrderId());
        // 手数
        order.put("Quantity", mCount.getText().toString());
        // 允许最大买点
        if (mAllowMaxPrice != null) {
            order.put("MaxPrice", mAllowMaxPrice.getText().toString());
        }
        // 实时下单价格
        order.put("RtimePrices", mRealPrice);
        // The product's latest data time, which QuotationRealDataServer stores in yyyy-MM-dd
        // HH:mm:ss form.
        order.put("CurrentTime", mProduct.getNewDataDate());
        orders.put("Order", order);

        param.put("Orders", orders);
        param.put("LoginId", loginId);
        param.put("TradeAccount", tradeAccount);
        return param;
    }

    /**
     * 效验参数之一
     * 真实输入的
     *
     * @return
     */
    protected boolean validate() {
        if (mOrder != null) {
            //获取最大可用手数
            if (android.text.TextUtils.isEmpty(mCount.getText().toString()) || "0".equals(mCount.getText().toString())) {
                CToast.makeText(this, "手数不能为空或者是0");
                return false;
            }
            double useQuantity = mOrder.getUseQuantity();
            //输入手数
            double uiQuantity = Double.parseDouble(mCount.getText().toString());

            //判读是否2倍的手数

            String doubledQuantity = String.valueOf(2 * uiQuantity);
            // Doubling maps multiples of 0.5 to whole numbers, so 1.5 gives "3.0" and 1.2 gives
            // "2.4"; isPositiveInteger then judges that doubled string.
            boolean integerMultiple2 = TextUtils.isPositiveInteger(doubledQuantity);

            //对比手数，输入的是否在0.5和可用手数之间.
            if (uiQuantity < 0.5 || uiQuantity > useQuantity || !integerMultiple2) {
                CToast.makeText(this, "手数必须是0.5的倍数，且小于等于可用手数" + useQuantity);
                return false;
            }
            return true;
        }

        // With no order loaded, validation always fails.
        return false;
    }
}
