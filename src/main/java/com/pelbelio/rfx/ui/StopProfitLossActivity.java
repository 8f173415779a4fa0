/*
 * Lets the user set a stop-loss price and a take-profit price for an existing order, using views
 * and order data from AbstractLiquidationActivity. Clicking the button validates the two prices
 * and sends them through the control. On the "UL004" response code both entered prices go back to
 * the caller with STOP_PROFIT_LOSS_SUCCESS, and the screen finishes. A "0" or empty price means
 * that price is not set.
 */
package com.pelbelio.rfx.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.model.BaseLiquidationModel;
import com.pelbelio.rfx.validate.StopLossAndOverValidate;
import com.pelbelio.rfx.validate.Validate;
import com.pelbelio.rfx.zkhx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 止损止盈设置界面
 */
public class StopProfitLossActivity extends AbstractLiquidationActivity {
    /**
     * 提交按钮，用于显示当前价格
     */
    @DKInjectView(id = R.id.stop_profit_loss_btn)
    private Button mStopProfitLossBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_profit_stop;
    }

    @Override
    public void onCreateFinish() {
        // super runs first so the inherited views are ready. The quantity cannot be edited because
        // only prices change here, and both prices start as "0", which means unset.
        super.onCreateFinish();
        mCount.setEnabled(false);
        mStopLossPrice.setText("0");
        mStopProfitPrice.setText("0");
    }

    /**
     * 设置按钮的价格
     *
     * @param price
     */
    @Override
    protected void setButtonPrice(float price) {
        // The button shows the current price formatted with getDecimalFormat.
        mStopProfitLossBtn.setText(getString(R.string.text_now_price) + "  " + getDecimalFormat(price));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.stop_profit_loss_btn:
                if (validate()) {
                    showDialog(DialogFactory.REQUEST_SERVER);
                    // The dialog is dismissed in stopProfitLossFinish.
                    getControl().stopProfitLoss(getReqParam());
                }
                break;
        }
    }

    /**
     * 获取参数
     *
     * @return
     */
    @Override
    protected Map<String, Object> getReqParam() {
        // Builds {"Orders": {"Order": {OrderId, LossPrice, ProfitPrice, RtimePrices,
        // CurrentTime}}, "LoginId", "TradeAccount"}. Prices are sent as raw text, so an unset
        // price goes as "" or "0".
        JTWApplication app = getApp();
        Map<String, Object> param = new HashMap<String, Object>();
        String loginId = app.getLoginId();
        String tradeAccount = app.getTradeAccount();

        Map<String, Object> orders = new HashMap<String, Object>();
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("OrderId", mOrder.getOrderId());
        order.put("LossPrice", mStopLossPrice.getText().toString());
        order.put("ProfitPrice", mStopProfitPrice.getText().toString());
        order.put("RtimePrices", mRealPrice);
        order.put("CurrentTime", mProduct.getNewDataDate());
        orders.put("Order", order);
        param.put("Orders", orders);
        param.put("LoginId", loginId);
        param.put("TradeAccount", tradeAccount);
        return param;
    }

    /**
     * 设置止损止盈结束
     *
     * @param model
     * @param ordersResEntity
     */
    public void stopProfitLossFinish(BaseLiquidationModel model, OrdersResEntity ordersResEntity) {
        dismissDialog(DialogFactory.REQUEST_SERVER);
        if (ordersResEntity.getResCode().equals("UL004")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The caller receives the prices exactly as they were typed.
            bundle.putString("profit", mStopProfitPrice.getText().toString());
            bundle.putString("loss", mStopLossPrice.getText().toString());
            intent.putExtras(bundle);
            setResult(STOP_PROFIT_LOSS_SUCCESS, intent);
            finishActivity();
        }
        // The message is shown for success and failure alike.
        CToast.makeText(this, ordersResEntity.getResMsg());
    }

    @Override
    protected boolean validate() {
        //判断默认条件
        boolean stopLossAndProfitEmpty,
                stopLossAndProfitZero;
        // Submitting is refused when neither price is set: each is empty or "0".
        stopLossAndProfitEmpty = TextUtils.isEmpty(mStopLossPrice.getText().toString()) && TextUtils.isEmpty
                (mStopProfitPrice.getText().toString());
        stopLossAndProfitZero = (TextUtils.isEmpty(mStopLossPrice.getText().toString())
                || "0".equals(mStopLossPrice.getText().toString()))
                && (TextUtils.isEmpty(mStopProfitPrice.getText().toString())
                || "0".equals(mStopProfitPrice.getText().toString()));
        // For example, loss "" and profit "0" are refused, while loss "0" and profit "12.5" go on
        // to validation.
        if (stopLossAndProfitEmpty || stopLossAndProfitZero) {
            CToast.makeText(this, R.string.toast_stop_loss_and_profit_is_null_can_not_submit);
        } else {
            Validate validate = new Validate();
            // One validator checks both prices. For orders it uses the product's sell price as the
            // reference and otherwise the buy price. A product price that is not a number makes
            // parseFloat throw NumberFormatException.
            StopLossAndOverValidate stopLossAndOverValidate = new StopLossAndOverValidate(this, validate, mProduct);
            validate.setName(getString(R.string.label_stop_loss_price));
            stopLossAndOverValidate.setType(StopLossAndOverValidate.Type.STOP_LOSS);
            if (isOrder()) {
                stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.ORDER);
                stopLossAndOverValidate.setPrice(Float.parseFloat(mProduct.getSellPrice()));
            } else {
                stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.RECYCLE);
                stopLossAndOverValidate.setPrice(Float.parseFloat(mProduct.getBuyPrice()));
            }
            // An empty or "0" price skips its check. A stop-loss price that fails stops here,
            // before the take-profit price is looked at.
            if (TextUtils.isEmpty(mStopLossPrice.getText().toString()) || "0".equals(mStopLossPrice.getText()
                    .toString()) || stopLossAndOverValidate.validate(mStopLossPrice.getText().toString())) {
                validate.setName(getString(R.string.label_surplus_price_ended));
                // The type, order type and reference price are set again because the validator
                // keeps its earlier settings.
                stopLossAndOverValidate.setType(StopLossAndOverValidate.Type.STOP_PROFIT);
                if (isOrder()) {
                    stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.ORDER);
                    stopLossAndOverValidate.setPrice(Float.parseFloat(mProduct.getSellPrice()));
                } else {
                    stopLossAndOverValidate.setOrderType(StopLossAndOverValidate.RECYCLE);
                    stopLossAndOverValidate.setPrice(Float.parseFloat(mProduct.getBuyPrice()));
                }
                if (TextUtils.isEmpty(mStopProfitPrice.getText().toString()) || "0".equals(mStopProfitPrice
                        .getText().toString()) || stopLossAndOverValidate.validate(mStopProfitPrice.getText()
                        .toString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
