/*
 * Drives the open-positions fragment. bindingModel builds an OpenTradeModel from the fragment's
 * MainActivity host, searchOrders and updateRealData forward to that model, and
 * startReceiveRealData subscribes to the main control's socket feed. Each "Real" quote is matched
 * against the application's product list by price code; the quote's close is written into each
 * matching product's sell price, and that product is pushed to the fragment. mActivity and
 * mFragment are set only by bindingModel, and startReceiveRealData reads both.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.model.fragment.OpenTradeModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.fragment.OpenTradeFragment;
import com.pelbelio.rfx.web.utils.SocketClient;

import java.util.ArrayList;

public class OpenTradeFragmentControl extends AbstractControl {

    private OpenTradeFragment mFragment;
    private OpenTradeModel mModel;
    private MainActivity mActivity;

    public OpenTradeFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(OpenTradeModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(OpenTradeFragment.class);
        mActivity = (MainActivity) mFragment.getActivity();
        return new OpenTradeModel(mActivity);
    }

    /**
     * 查询持仓单信息
     * @param tradeAccount
     * @param loginId
     */
    public void searchOrders(String tradeAccount, String loginId){
        // The public name searchOrders maps to the model's searchOpenTrade, with the arguments in
        // the same order.
        mModel.searchOpenTrade(tradeAccount, loginId);
    }


    public void updateRealData(String quotationCode){
        mModel.updateRealData(quotationCode);
    }

    /**
     * 开启Socket实时数据监听
     */
    public void startReceiveRealData(){
        // The application is captured once, but the callback calls getProductList again for every
        // message.
        final JTWApplication app = mActivity.getApp();
        mActivity.getControl().startReceive(new SocketClient.DataBack() {
            @Override
            public void recycleData(String string) {
                NewQuotationEntity entity=new NewQuotationEntity(string);
                String type=entity.getType();
                // Messages of any other type are ignored; with the literal on the left, a null
                // type does not throw.
                if("Real".equals(type)){
                    ArrayList<Product>productList=app.getProductList();
                    for (Product product : productList) {
                        // Every product whose price code equals the quote's code is updated, not
                        // just the first. Example: a quote with a close of 1.2345 sets each
                        // matching product's sell price to "1.2345" and calls updateRealData once
                        // per match.
                        if(product.getPriceCode().equals(entity.getQuotationCode())){
                            product.setSellPrice(String.valueOf(entity.getClose()));
                            mFragment.updateRealData(product);
                        }
                    }
                }
            }
        });
    }
}
