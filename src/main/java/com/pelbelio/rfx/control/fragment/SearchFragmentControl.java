/*
 * Binds the search fragment to a SearchModel built from the fragment's host activity. The fragment
 * is recorded in bindingModel, and the class has no other methods.
 */
package com.pelbelio.rfx.control.fragment;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.fragment.SearchModel;
import com.pelbelio.rfx.ui.fragment.SearchFragment;

public class SearchFragmentControl extends AbstractControl {

    private SearchFragment mFragment;

    public SearchFragmentControl(IActivity<? extends IControl> activity) {
        super(activity);
    }

    @Override
    public IModel bindingModel() {
        mFragment = getActivity(SearchFragment.class);
        return new SearchModel(mFragment.getActivity());
    }
}
