/*
 * Control for liquidation screens that passes each action unchanged to a BaseLiquidationModel:
 * closing positions, storage requests of a given type, stop profit/loss settings, and registering
 * or unregistering the model's receiver. bindingModel builds the model for the working activity,
 * cast to AbstractLiquidationActivity, and the constructor fetches it with getModel. startReceive
 * and stopReceive register and unregister the same receiver, so they are meant to be called as a
 * pair.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.BaseLiquidationModel;
import com.pelbelio.rfx.ui.AbstractLiquidationActivity;

import java.util.Map;

public class BaseLiquidationControl extends AbstractControl {

	private AbstractLiquidationActivity mActivity;
	private BaseLiquidationModel mModel;

	public BaseLiquidationControl(
			IActivity<? extends IControl> mWorkingActivity) {
		super(mWorkingActivity);
		mModel = getModel(BaseLiquidationModel.class);
	}

	@Override
	public IModel bindingModel() {
		// mActivity is assigned here, not in the constructor, so it holds a value only after
		// bindingModel has run.
		mActivity = getActivity(AbstractLiquidationActivity.class);
		return new BaseLiquidationModel(mActivity);
	}

	public void startReceive() {
		mModel.registerReceiver();
	}

	public void stopReceive() {
		mModel.unregisterReceiver();
	}
	
	public void liquidation(Map<String, Object> param){
		mModel.liquidation(param);
	}
	
	public void storage(Map<String, Object> param,String type){
		mModel.storage(param, type);
	}
	
	public void stopProfitLoss(Map<String, Object> param){
		mModel.stopProfitLoss(param);
	}
}
