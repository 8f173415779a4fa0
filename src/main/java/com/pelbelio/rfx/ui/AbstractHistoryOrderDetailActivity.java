/*
 * Base screen that shows one finished order's details. It reads a HistoryOrder serialized under
 * the "entity" extra and writes its fields into views bound by id through DKInjectView. Type codes
 * are mapped to localized labels, times are reformatted to yyyy/MM/dd HH:mm:ss, and numbers are
 * shown through String.valueOf. Subclasses supply the layout and can hide or relabel the protected
 * product-money layout and storage-number text after calling onCreateFinish. bindingControl
 * returns null, so no control backs the screen.
 */
package com.pelbelio.rfx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.core.JTWActivity;
import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.zkhx.R;

/**
 * <p/>
 * 清算详情界面 父类
 */
public abstract class AbstractHistoryOrderDetailActivity extends JTWActivity<IControl> {

    @DKInjectView(id = R.id.liquidation_num)
    private TextView mLiquidationNum;

    @DKInjectView(id = R.id.order_num)
    private TextView mOrderNum;

    @DKInjectView(id = R.id.product_name)
    private TextView mProductName;
    @DKInjectView(id = R.id.order_type)
    private TextView mOrderType;
    @DKInjectView(id = R.id.down_order_price)
    private TextView mDownOrderPrice;

    @DKInjectView(id = R.id.down_order_time)
    private TextView mDownOrderTime;

    @DKInjectView(id = R.id.liquidation_price)
    private TextView mLiquidationPrice;


    @DKInjectView(id = R.id.liquidation_time)
    private TextView mLiquidationTime;

    @DKInjectView(id = R.id.labor_charge)
    private TextView mLaborCharge;
    @DKInjectView(id = R.id.storage_charge)
    private TextView mStorageCharge;
    @DKInjectView(id = R.id.liquidation_mothod)
    private TextView mLiquidationMothod;
    @DKInjectView(id = R.id.count)
    private TextView mCount;
    @DKInjectView(id = R.id.surplus_price_ended)
    private TextView mStopProfitPrice;
    @DKInjectView(id = R.id.stop_loss_price)
    private TextView mStopLossPrice;
    /**
     * Protected so that subclasses can hide or change these views; the private views are only
     * filled by initData.
     */
    @DKInjectView(id = R.id.product_money_layout)
    protected LinearLayout mProductMoneyLayout;
    @DKInjectView(id = R.id.product_money)
    private TextView mProductMoney;
    @DKInjectView(id = R.id.storage_num_text)
    protected TextView mStorageNumText;

    private HistoryOrder mHistoryOrder;

    @Override
    public void onCreateFinish() {
        Bundle bundle = getIntent().getExtras();
        // Without extras or the entity extra, initData is skipped and the views keep their layout
        // text.
        if (bundle != null) {
            mHistoryOrder = (HistoryOrder) bundle.getSerializable("entity");
        }

        if (mHistoryOrder != null) {
            initData(mHistoryOrder);
        }
    }

    @Override
    public IControl bindingControl() {
        return null;
    }

    private void initData(HistoryOrder historyOrder) {
        // Every value goes through setValueToView, so an empty string or a null view leaves the
        // layout text unchanged.
        setValueToView(mLiquidationNum, historyOrder.getHistoryOrderId());
        setValueToView(mOrderNum, historyOrder.getOrderId());
        setValueToView(mProductName, historyOrder.getProductName());
        // An unknown order type code maps to "", which setValueToView then skips.
        setValueToView(mOrderType, getOrderTypeStr(historyOrder.getOrderType()));
        setValueToView(mDownOrderPrice, String.valueOf(historyOrder.getOrderPrice()));
        setValueToView(mDownOrderTime, CalendarUtils.formatWithString(historyOrder.getOrderTime(), "yyyy/MM/dd HH:mm:ss"));
        setValueToView(mLiquidationPrice, String.valueOf(historyOrder.getOverPrice()));
        setValueToView(mLiquidationTime, CalendarUtils.formatWithString(historyOrder.getOverTime(), "yyyy/MM/dd HH:mm:ss"));
        setValueToView(mLaborCharge, String.valueOf(historyOrder.getTradeFee()));
        setValueToView(mStorageCharge, String.valueOf(historyOrder.getStorageFee()));
        setValueToView(mLiquidationMothod, getLiquidationTypeStr(historyOrder.getOverType()));
        setValueToView(mCount, String.valueOf(historyOrder.getQuantity()));
        setValueToView(mStopProfitPrice, String.valueOf(historyOrder.getProfitPrice()));
        setValueToView(mStopLossPrice, String.valueOf(historyOrder.getLossPrice()));
        setValueToView(mProductMoney, String.valueOf(historyOrder.getProductMoney()));
    }

    private void setValueToView(TextView textView, String value) {
        // android.text.TextUtils.isEmpty is true for both null and "", so neither overwrites the
        // view.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (textView == null) {
            return;
        }
        textView.setText(value);
    }

    /**
     * 获取平仓方式
     *
     * @param overType
     * @return
     */
    private String getLiquidationTypeStr(String overType) {
        // Comparing with the constant first makes a null code fall through to "". Only "0", "1"
        // and "2" produce a label.
        String orderType = "";
        if ("0".equals(overType)) {
            orderType = getString(R.string.text_auto_liquidation);
        } else if ("1".equals(overType)) {
            orderType = getString(R.string.text_manual_liquidation);
        } else if ("2".equals(overType)) {
            orderType = getString(R.string.text_storage);
        }
        return orderType;
    }

    /**
     * 获取开仓类型
     *
     * @param orderType
     * @return
     */
    private String getOrderTypeStr(String orderType) {
        // Only "0" and "1" map to a label, and they use the same two strings
        // AbstractLiquidationActivity uses for its type radio button.
        String type = "";
        if ("0".equals(orderType)) {
            type = getString(R.string.text_ordering);
        } else if ("1".equals(orderType)) {
            type = getString(R.string.text_recycle);
        }
        return type;
    }

}
