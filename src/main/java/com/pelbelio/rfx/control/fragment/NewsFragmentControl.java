package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.NewsModel;
import com.pelbelio.rfx.ui.fragment.AbstractNewsFragment;

import java.util.Map;

public class NewsFragmentControl extends AbstractControl {

    private AbstractNewsFragment mActivity;
    private NewsModel mModel;

    public NewsFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(NewsModel.class);
    }

    @Override
    public IModel bindingModel() {
        // mActivity holds the news fragment here. The model is built from that fragment's host
        // activity.
        mActivity = getActivity(AbstractNewsFragment.class);
        return new NewsModel(mActivity.getActivity());
    }

    /**
     * 查询新闻数据
     * @param loginId
     * @param lqc
     */
    public void searchData(String loginId, Map<String,Object>lqc){
        // loginId and lqc are forwarded unchanged.
        mModel.searchData(loginId,lqc);
    }
}
