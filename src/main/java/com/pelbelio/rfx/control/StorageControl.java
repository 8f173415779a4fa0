/*
 * Connects the storage screen to a StorageModel. bindingModel records the StorageActivity and
 * builds the model from it, and the class has no other methods or model field.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.StorageModel;
import com.pelbelio.rfx.ui.StorageActivity;

public class StorageControl extends AbstractControl {
    private StorageActivity mActivity;

    public StorageControl(IActivity<? extends IControl> activity) {
        super(activity);
    }

    @Override
    public IModel bindingModel() {
        mActivity = getActivity(StorageActivity.class);
        return new StorageModel(mActivity);
    }
}
