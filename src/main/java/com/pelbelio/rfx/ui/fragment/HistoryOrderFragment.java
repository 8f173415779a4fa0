/*
 * Lists history orders by handing the search type "1" and a row-click listener to
 * AbstractHistoryOrderFragment; a tapped row opens HistoryOrderDetailActivity with its
 * HistoryOrder as a serializable extra under "entity".
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.ui.HistoryOrderDetailActivity;

/**
 * 历史委托
 */
public class HistoryOrderFragment extends AbstractHistoryOrderFragment{

    private static final String TAG = "HistoryOrderFragment";

    AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter index is one less than the clicked position, so position 1 reads item 0.
            HistoryOrder historyOrder = (HistoryOrder) mAdapter.getItem(position - 1);

            Intent intent = new Intent(getActivity(), HistoryOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("entity", historyOrder);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return mListItemClickListener;
    }

    @Override
    public String getSearchType() {
        // The base class uses this value as the type for its search.
        return "1";
    }

}
