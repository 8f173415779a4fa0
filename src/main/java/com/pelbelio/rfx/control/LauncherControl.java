/*
 * Control for the launcher screen whose only action passes a version code to
 * UpdateModel.checkUpdate. bindingModel builds that model for the LauncherActivity, and the
 * constructor fetches it with getModel.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.rfx.model.UpdateModel;
import com.pelbelio.rfx.ui.LauncherActivity;

public class LauncherControl extends AbstractControl {

	private UpdateModel mModel;

	public LauncherControl(IActivity<? extends IControl> mWorkingActivity) {
		super(mWorkingActivity);
		mModel = getModel(UpdateModel.class);
	}

	@Override
	public IModel bindingModel() {
		LauncherActivity activity = getActivity(LauncherActivity.class);
		return new UpdateModel(activity);
	}

	public void checkUpdate(int versionCode) {
		mModel.checkUpdate(versionCode);
	}
}
