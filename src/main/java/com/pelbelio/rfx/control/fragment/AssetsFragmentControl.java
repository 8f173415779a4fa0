/*
 * Routes asset queries from the assets fragment to its model. bindingModel looks up the fragment
 * and builds an AssetsModel from the fragment's host activity, and searchData forwards the trade
 * account and login ID to the model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.AssetsModel;
import com.pelbelio.rfx.ui.fragment.AssetsFragment;

public class AssetsFragmentControl extends AbstractControl {

    private AssetsFragment mFragment;
    private AssetsModel mModel;

    public AssetsFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(AssetsModel.class);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(AssetsFragment.class);
        // The model is built from the fragment's host activity, not from the fragment itself; a
        // fragment that is not attached returns null here.
        return new AssetsModel(mFragment.getActivity());
    }

    /**
     * 查询资产数据
     * @param tradeAccount
     * @param loginId
     */
    public void searchData(String tradeAccount, String loginId){
        mModel.searchData(tradeAccount,loginId);
    }
}
