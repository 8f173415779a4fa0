/*
 * Base control that links one model to its activity. The constructor uses the given model or asks
 * bindingModel for one, then registers the activity as that model's observer. init then
 * initialises the model.
 */
package com.pelbelio.duck.rfx.core;

public abstract class AbstractControl implements IControl {

	private IActivity<?> mActivity;
	private AbstractModel mModel;

	public AbstractControl(IActivity<? extends IControl> mActivity) {
		this(null, mActivity);
	}

	public AbstractControl(AbstractModel mModel,
						   IActivity<? extends IControl> mActivity) {
		this.mActivity = mActivity;
		this.mModel = mModel;
		if (this.mModel == null) {
			this.mModel = (AbstractModel) bindingModel();
		}
		if (this.mModel != null) {
			this.mModel.addObserves(this.mActivity);
		}
	}

	@Override
	public void init() {
		if (mModel != null) {
			mModel.init();
		}
	}

	/**
	 * The class argument only fixes the return type. The cast is unchecked.
	 */
	public <M extends IModel> M getModel(Class<M> mClazz) {
		return (M) mModel;
	}

	public <V extends IActivity<? extends IControl>> V getActivity(
			Class<V> mClazz) {
		return (V) mActivity;
	}

}
