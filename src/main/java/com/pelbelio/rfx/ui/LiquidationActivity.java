/*
 * Liquidation screen built on AbstractLiquidationActivity: this class supplies the layout, shows
 * the price on the liquidation button and, once the inherited validation passes, sends the
 * request.
 */
package com.pelbelio.rfx.ui;

import android.view.View;
import android.widget.Button;

import com.pelbelio.duck.rfx.annotation.DKInjectView;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.zkhx.R;

/**
 * 清仓操作界面
 */
public class LiquidationActivity extends AbstractLiquidationActivity {
	@DKInjectView(id = R.id.liquidation_btn)
	private Button mLiquidationBtn;

	@Override
	public int getContentView() {
		return R.layout.activity_liquidation;
	}

	@Override
	protected void setButtonPrice(float price) {
		// Button text is the label, two spaces, then the price formatted by the inherited decimal
		// format.
		mLiquidationBtn.setText(getResources().getString(R.string.text_liquidation_price)
				+ "  "
				+ getDecimalFormat(price));
	}

	@Override
	public void onClick(View view) {
		// The parent handles its own views first; this switch then reacts only to the liquidation
		// button.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.liquidation_btn:
			if (validate()) {
				// The progress dialog is shown before the control call so that it is already
				// visible when the request starts.
				showDialog(DialogFactory.REQUEST_SERVER);
				getControl().liquidation(getReqParam());
			}
			break;
		default:
			break;
		}

	}

}
