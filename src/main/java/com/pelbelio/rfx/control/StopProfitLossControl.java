/*
 * Connects the stop-profit/loss screen to its model. bindingModel records the
 * StopProfitLossActivity and returns a new StopProfitLossModel built from it, and the class keeps
 * no model field and adds no methods of its own.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.StopProfitLossModel;
import com.pelbelio.rfx.ui.StopProfitLossActivity;

public class StopProfitLossControl extends AbstractControl {
    private StopProfitLossActivity mActivity;

    public StopProfitLossControl(IActivity<? extends IControl> activity) {
        super(activity);
    }

    @Override
    public IModel bindingModel() {
        mActivity = getActivity(StopProfitLossActivity.class);
        return new StopProfitLossModel(mActivity);
    }
}
