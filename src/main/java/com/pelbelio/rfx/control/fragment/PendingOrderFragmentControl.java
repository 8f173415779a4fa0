/*
 * Handles pending orders for the pending-order fragment. bindingModel builds a PendingModel from
 * the fragment's host activity, and both public methods forward list searches and cancellations to
 * the model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.model.fragment.PendingModel;
import com.pelbelio.rfx.ui.fragment.PendingOrderFragment;

public class PendingOrderFragmentControl extends AbstractControl {

    private PendingOrderFragment mFragment;
    private PendingModel mModel;

    public PendingOrderFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(PendingModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(PendingOrderFragment.class);
        return new PendingModel(mFragment.getActivity());
    }

    /**
     * 搜索挂单
     * @param tradeAccount
     * @param loginId
     */
    public void searchPendingOrderList(String tradeAccount, String loginId){
        // The name differs from the model's searchPendingOrders, but the arguments pass through in
        // the same order.
        mModel.searchPendingOrders(tradeAccount,loginId);
    }

    /**
     * 取消订单
     * @param tradeAccount 交易账号
     * @param loginId 登录账号ID
     * @param currentTime 当前交易日(数字)
     * @param holdOrder 持仓单
     */
    public void cancelOrders(String tradeAccount,String loginId,String currentTime,HoldOrder holdOrder){
        // currentTime is a string that holds the trading day as a number; it is forwarded together
        // with the order, with no checks.
        mModel.cancelOrders(tradeAccount, loginId,currentTime,holdOrder);
    }
}
