/*
 * Feeds a fixed array of fragments to a pager, page N being slot N; a null array is replaced by an
 * empty one so the pager shows no pages.
 */
package com.pelbelio.rfx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class JTWFragmentAdapter extends FragmentPagerAdapter{

	private Fragment[] mData;

	public JTWFragmentAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.mData = fragments;

		if(mData == null){
			mData = new Fragment[0];
		}
	}

	@Override
	public int getCount() {
		return mData.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		return mData[position];
	}

}
