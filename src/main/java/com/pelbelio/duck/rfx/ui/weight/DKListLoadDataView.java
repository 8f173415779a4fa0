/*
 * DKLoadDataView variant that also drives the empty view of the ListView from getOtherView. After
 * the base loading and loadingFail steps it hides that empty view. After unvaliable it shows the
 * empty view only if the adapter holds no items.
 */
package com.pelbelio.duck.rfx.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class DKListLoadDataView extends DKLoadDataView{

	public DKListLoadDataView(Context context) {
		super(context);
	}

	public DKListLoadDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DKListLoadDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void loading() {
		super.loading();
		setListEmptyView(View.GONE);
	}
	
	@Override
	protected void loadingFail() {
		super.loadingFail();
		setListEmptyView(View.GONE);
	}
	
	@Override
	protected void unvaliable() {
		super.unvaliable();
		ListView list=(ListView)getOtherView();
		// An adapter must already be set on the list, because getAdapter returns null otherwise
		// and this call would throw.
		if(list.getAdapter().isEmpty()){
			setListEmptyView(View.VISIBLE);
		}
	}
	
	private void setListEmptyView(int status){
		ListView list=(ListView)getOtherView();
		View emptyView= list.getEmptyView();
		if(emptyView!=null){
			emptyView.setVisibility(status);
		}
	}

}
