/*
 * History-detail screen that reuses the base field filling, then hides the product-money row and
 * relabels the storage-number text with the liquidation-number label.
 */
package com.pelbelio.rfx.ui;

import android.view.View;

import com.pelbelio.rfx.zkhx.R;

/**
 * <p/>
 * 清算详情页面
 */
public class HistoryOrderDetailActivity extends AbstractHistoryOrderDetailActivity {

    @Override
    public void onCreateFinish() {
        super.onCreateFinish();
        // Runs after super so that the base has already filled the fields before the layout is
        // adjusted.
        mProductMoneyLayout.setVisibility(View.GONE);
        mStorageNumText.setText(R.string.label_liquidation_num_colon);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_history_order_detail;
    }
}
