/*
 * Sends registration form data to its model. bindingModel builds a RegisterModel from the register
 * activity, and register passes the parameter map to the model fetched in the constructor.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.RegisterModel;
import com.pelbelio.rfx.ui.RegisterActivity;

import java.util.LinkedHashMap;

public class RegisterControl extends AbstractControl {
    private RegisterActivity mActivity;
    private RegisterModel mModel;

    public RegisterControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(RegisterModel.class);
    }

    @Override
    public IModel bindingModel() {
        mActivity = getActivity(RegisterActivity.class);
        return new RegisterModel(mActivity);
    }

    /**
     * The same map object is forwarded, so its insertion order reaches the model as the caller
     * built it.
     */
    public void register(LinkedHashMap<String, Object> param){
        mModel.register(param);
    }
}
