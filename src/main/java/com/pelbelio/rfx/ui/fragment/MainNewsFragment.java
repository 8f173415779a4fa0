/*
 * Hosts two child pages, PlacardFragment and NewsFragment, in a ViewPager and keeps a two-button
 * RadioGroup in step with it in both directions. preOnCreate builds the page array and adapter on
 * the child fragment manager, so the pages belong to this fragment. onActivityCreated then
 * attaches the adapter and both listeners. Checking a button moves the pager. Swiping the pager
 * checks the matching button.
 */
package com.pelbelio.rfx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.rfx.adapter.JTWFragmentAdapter;
import com.pelbelio.rfx.zkhx.R;

public class MainNewsFragment extends AbstractListFragment {
    private static final String TAG = "MainNewsFragment";
    @DKInjectView(id = R.id.news_palcard)
    private RadioGroup mRadioGroup;
    @DKInjectView(id = R.id.view_pager)
    private ViewPager mViewPager;

    private JTWFragmentAdapter mAdapter;
    private Fragment[] mFragments;

    /**
     * Maps a checked button to a page index: placard to 0, news to 1. Any other id leaves the
     * pager where it is.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.placard:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.news:
                    mViewPager.setCurrentItem(1);
                    break;
                default:
            }
        }
    };

    /**
     * Reverse of the radio listener: it turns the selected page back into its button, so a swipe
     * updates the tab bar.
     */
    ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Starts at placard so that any position other than 0 or 1 still checks a valid
            // button.
            int id = R.id.placard;
            switch (position) {
                case 0:
                    id = R.id.placard;
                    break;
                case 1:
                    id = R.id.news;
                    break;
            }
            mRadioGroup.check(id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return getCacheView(inflater, R.layout.fragment_main_news, TAG);
    }

    @Override
    public IControl bindingControl() {
        // No control object is bound here; all behaviour is in the listeners and the child pages.
        return null;
    }

    @Override
    public void preOnCreate() {
        super.preOnCreate();
        // Array order sets the page indices the two listeners rely on: placard at 0, news at 1.
        mFragments = new Fragment[]{new PlacardFragment(), new NewsFragment()};
        mAdapter = new JTWFragmentAdapter(getChildFragmentManager(), mFragments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so the injected pager and radio group are used here rather
        // than in preOnCreate.
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
    }
}
