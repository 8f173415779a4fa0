/*
 * Passes news body HTML from the detail screen to its model. bindingModel records the detail
 * activity and builds a NewsDetailModel from it, and loadHtml forwards the markup to the model
 * fetched in the constructor.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.NewsDetailModel;
import com.pelbelio.rfx.ui.NewsDetailActivity;

public class NewsDetailControl extends AbstractControl {
    private NewsDetailActivity mActivity;
    private NewsDetailModel mModel;

    public NewsDetailControl(IActivity<? extends IControl> activity) {
        super(activity);
        mModel = getModel(NewsDetailModel.class);
    }

    @Override
    public IModel bindingModel() {
        mActivity = getActivity(NewsDetailActivity.class);
        return new NewsDetailModel(mActivity);
    }

    /**
     * 加载内容
     */
    public void loadHtml(String bodyHtml){
        // The HTML string is handed over unchanged, with no null or empty check at this level.
        mModel.loadHtml(bodyHtml);
    }
}
