/*
 * Routes history order searches to its model. bindingModel looks up the history-order fragment and
 * builds a HistoryOrderModel from its host activity, and searchOrders hands the request entity to
 * the model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.HistoryOrderModel;
import com.pelbelio.rfx.ui.fragment.AbstractHistoryOrderFragment;

public class HistoryOrderFragmentControl extends AbstractControl {

    private AbstractHistoryOrderFragment mFragment;
    private HistoryOrderModel mModel;

    public HistoryOrderFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(HistoryOrderModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(AbstractHistoryOrderFragment.class);
        return new HistoryOrderModel(mFragment.getActivity());
    }

    /**
     * 查询历史订单
     * @param reqEntity
     */
    public void searchOrders(HistoryOrderModel.HistoryReqEntity reqEntity){
        // The request entity type is nested in HistoryOrderModel, so callers build it there and
        // this method only forwards it.
        mModel.searchOrders(reqEntity);
    }
}
