/*
 * Submits limit orders from the limit-order fragment. bindingModel finds the fragment, casts its
 * host activity to MainActivity and builds a LimitOrderModel from it, and limitOrdering passes the
 * order parameter map to the model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.LimitOrderModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.ui.fragment.LimitOrderFragment;

import java.util.LinkedHashMap;

public class LimitOrderControl extends AbstractControl {
    private final String TAG = "LimitOrderControl";
    private LimitOrderFragment mFragment;
    private LimitOrderModel mModel;
    private MainActivity mActivity;

    public LimitOrderControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(LimitOrderModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(LimitOrderFragment.class);
        // The cast throws ClassCastException if the fragment sits in any activity other than
        // MainActivity; a null host passes the cast and stays null.
        mActivity = (MainActivity) mFragment.getActivity();
        return new LimitOrderModel(mActivity);
    }

    /**
     * 限价下单
     * @param param
     */
    public void limitOrdering(final LinkedHashMap<String, Object> param){
        mModel.limitOrdering(param);
    }
}
