/*
 * Forwards chart requests from the quotation chart screen to its model. bindingModel builds a
 * QuotationChartModel from the chart activity, and each public method passes its arguments
 * straight to the model fetched in the constructor. registerReceiver and unregisterReceiver only
 * delegate, so any pairing of the two is left to the caller.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.QuotationChartModel;
import com.pelbelio.rfx.ui.QuotationChartActivity;

public class QuotationChartControl extends AbstractControl {
    private QuotationChartActivity mActivity;
    private QuotationChartModel mModel;

    public QuotationChartControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(QuotationChartModel.class);
    }

    @Override
    public IModel bindingModel() {
        mActivity = getActivity(QuotationChartActivity.class);
        return new QuotationChartModel(mActivity);
    }

    /**
     * 请求历史行情图表数据
     * @param weekFlg
     * @param priceCode
     */
    public void requestQuotationHistroyData(String weekFlg, String priceCode){
        mModel.requestQuotationHistroyData(weekFlg,priceCode);
    }

    public void registerReceiver(){
        mModel.registerReceiver();
    }

    public void unregisterReceiver(){
        mModel.unregisterReceiver();
    }

    /**
     * 获取最后一蜡烛
     */

    public void getLastCandleStick(String priceCode, String weekFlg){
        // The argument order differs from requestQuotationHistroyData: here priceCode comes first
        // and weekFlg second.
        mModel.getLastCandleStick(priceCode,weekFlg);
    }
}
