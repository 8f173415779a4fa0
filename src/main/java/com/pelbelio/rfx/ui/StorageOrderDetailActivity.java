/*
 * Supplies only its own layout and inherits all order detail behaviour.
 */
package com.pelbelio.rfx.ui;

import com.pelbelio.rfx.zkhx.R;

public class StorageOrderDetailActivity extends AbstractHistoryOrderDetailActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_storage_order_detail;
    }
}
