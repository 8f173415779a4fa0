/*
 * Adds a helper that alternates row backgrounds by list position.
 */
package com.pelbelio.rfx.adapter.base;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class ListLineColorAdapter extends BaseAdapter {

	public void setLineColor(View itemView, int position, int oddResId, int evenResId){
		// Rows are counted from 1, so position 0 is odd and gets oddResId, position 1 is even and
		// gets evenResId, and so on.
		if ((position + 1) % 2 == 0) {
			itemView.setBackgroundResource(evenResId);
		} else {
			itemView.setBackgroundResource(oddResId);
		}
	}
}
