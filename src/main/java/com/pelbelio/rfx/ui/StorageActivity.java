/*
 * Close-position screen. It reuses the inherited validation and request parameters, shows the
 * current price on its own button, and on click sends the parameters together with the order's
 * type through the control's storage call.
 */
package com.pelbelio.rfx.ui;

import android.view.View;
import android.widget.Button;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.zkhx.R;

public class StorageActivity extends AbstractLiquidationActivity {
    /**
     * 斩仓按钮，用于显示当前价格
     */
    @DKInjectView(id = R.id.storage_btn)
    private Button mStorageBtn;

    @Override
    public int getContentView() {
        return R.layout.activity_storage;
    }

    @Override
    protected void setButtonPrice(float price) {
        mStorageBtn.setText(getString(R.string.text_storage_price) + "  " + getDecimalFormat(price));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.storage_btn:
                if (validate()) {
                    showDialog(DialogFactory.REQUEST_SERVER);
                    // The order type goes with the parameters, and the dialog is dismissed
                    // elsewhere once the reply arrives.
                    getControl().storage(getReqParam(), mOrder.getOrderType());
                }
                break;
        }
    }

}
