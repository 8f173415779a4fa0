/*
 * Submits market orders from the market-order fragment. bindingModel finds the fragment, casts its
 * host activity to MainActivity and builds a MarketOrderModel from it, and marketOrdering passes
 * the order parameter map to the model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.MarketOrderModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.fragment.MarketOrderFragment;

import java.util.LinkedHashMap;

public class MarketOrderControl extends AbstractControl {
    private final String TAG = "LimitOrderControl";
    private MarketOrderFragment mFragment;
    private MarketOrderModel mModel;
    private MainActivity mActivity;

    public MarketOrderControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(MarketOrderModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(MarketOrderFragment.class);
        // The cast throws ClassCastException if the fragment sits in any activity other than
        // MainActivity; a null host passes the cast and stays null.
        mActivity = (MainActivity) mFragment.getActivity();
        return new MarketOrderModel(mActivity);
    }

    /**
     * 市价下单
     * @param param
     */
    public void marketOrdering(LinkedHashMap<String, Object> param){
        mModel.marketOrdering(param);
    }
}
