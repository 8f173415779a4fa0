/*
 * Routes news queries from a news fragment to its model. bindingModel looks up the news fragment
 * and builds a NewsModel from it, and searchData forwards the login ID and the query map to the
 * model fetched in the constructor.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.NewsModel;
import com.pelbelio.rfx.ui.fragment.AbstractNewsFragment;

import java.util.Map;

public class NewsFragmentControl extends AbstractControl {

    private AbstractNewsFragment mFragment;
    private NewsModel mModel;

    public NewsFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(NewsModel.class);
    }

    @Override
    public IModel bindingModel() {
        // The model is built from the news fragment's host activity.
        mFragment = getActivity(AbstractNewsFragment.class);
        return new NewsModel(mFragment.getActivity());
    }

    /**
     * 查询新闻数据
     * @param loginId
     * @param lqc
     */
    public void searchData(String loginId, Map<String,Object>lqc){
        // The query map is forwarded by reference, with no copy and no check on its contents.
        mModel.searchData(loginId,lqc);
    }
}
