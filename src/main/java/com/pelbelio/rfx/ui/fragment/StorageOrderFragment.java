/*
 * The storage-order tab of the order screen reuses the shared history-order list through
 * AbstractHistoryOrderFragment with its own search type. Tapping a row opens
 * StorageOrderDetailActivity with the tapped order as a Serializable extra.
 */
package com.pelbelio.rfx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.ui.StorageOrderDetailActivity;

/*
 * 储存订单fragment
 */
public class StorageOrderFragment extends AbstractHistoryOrderFragment {
    private static final String TAG = "StorageOrderFragment";
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the adapter at the clicked position minus one, so list row 1 maps to adapter
            // item 0.
            HistoryOrder historyOrder = (HistoryOrder) mAdapter.getItem(position - 1);
            Intent intent = new Intent(getActivity(), StorageOrderDetailActivity.class);

            Bundle bundle = new Bundle();
            // The order is passed under the key "entity".
            bundle.putSerializable("entity", historyOrder);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    @Override
    public String getSearchType() {
        // The base class is given the search type "2".
        return "2";
    }
}
