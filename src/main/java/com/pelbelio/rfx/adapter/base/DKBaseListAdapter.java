package com.pelbelio.rfx.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Base of the card-style list adapters: rows get a top margin and taps go through
 * WeightOnClickListener.
 */
public abstract class DKBaseListAdapter extends DKBaseAdapter {

	public DKBaseListAdapter(Context context) {
		super(context);
	}

	/**
	 * Gives the row's layout a top margin of px. Every row gets it, so the cards of these
	 * divider-less lists stand apart.
	 */
	public void setTopMargin(int position, LinearLayout layout, int px) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
		params.topMargin = px;
		layout.setLayoutParams(params);
	}

	/**
	 * Row click listener. Built with a position it reports that one; built without, it reports the
	 * adapter position of the row holding the tapped view, so one instance can serve every row.
	 */
	public static class WeightOnClickListener implements View.OnClickListener {

		/** Null when the position comes from the tapped row. */
		private final Integer mPosition;

		public WeightOnClickListener() {
			mPosition = null;
		}

		public WeightOnClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			onClick(mPosition != null ? mPosition : getRowPosition(v), v);
		}

		public void onClick(int position, View view) {
		}

		/**
		 * Position in the enclosing list of the row holding v, less the list's header rows.
		 */
		private static int getRowPosition(View v) {
			ViewParent parent = v.getParent();
			while (!(parent instanceof AdapterView)) {
				parent = parent.getParent();
			}
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(v);
			if (list instanceof ListView) {
				position -= ((ListView) list).getHeaderViewsCount();
			}
			return position;
		}
	}
}
