/*
 * Control for the login screen: init asks the model to load the spinner data, and login runs the
 * model's login request on a BackThread and handles the reply in executeFinish. On a reply with
 * code UL001 it stores the account, login id, user limit info and quotation address and port on
 * the application object, then calls loginSuccess. A null reply or any other code only shows a
 * toast, and loginFinish is called in every case.
 */
package com.pelbelio.rfx.control;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.server.LoginResEntity;
import com.pelbelio.rfx.model.LoginModel;
import com.pelbelio.rfx.ui.LoginActivity;

import java.util.Map;

public class LoginControl extends AbstractControl {

	protected LoginModel mModel;
	protected LoginActivity mActivity;

	public LoginControl(IActivity<? extends IControl> mWorkingActivity) {
		super(mWorkingActivity);
		mModel = getModel(LoginModel.class);

	}

	@Override
	public void init() {
		super.init();
		mModel.getSpinnerData();
	}

	@Override
	public IModel bindingModel() {
		mActivity = getActivity(LoginActivity.class);
		return new LoginModel(mActivity);
	}

	/**
	 * 正常登录
	 * 
	 * @param param
	 */
	public void login(final Map<String, String> param) {
		new BackThread() {
			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				// Runs on the background thread; a null result is reported as a server error in
				// executeFinish.
				return mModel.login(param);
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				LoginResEntity entity = (LoginResEntity) obj;
				if (entity == null) {
					mActivity.showToast("请求服务器错误！");
				} else if (!entity.getResCode().equals(ServerConfig.Res.UL001)) {
					mActivity.showToast(entity.getResMsg());
				} else {
					JTWApplication app = mActivity.getApp();
					// The trade account comes from the "userName" entry of the request map, not
					// from the reply.
					app.setTradeAccount(param.get("userName"));
					LoginResEntity.DataBodyImpl dataBody = entity.getDataBody(LoginResEntity.DataBodyImpl.class);
					String loginId = dataBody.getLoginId();
					app.setUserLimitInfo(dataBody.getUserLimitInfo());
					app.setLoginId(loginId);
					// MainControl.startReceiveServer later reads this IP and port and passes them
					// to the model.
					app.setQuotationAddressIP(entity.getQuotationAddressIp());
					app.setQuotationAddressPort(entity.getQuotationAddressPort());
					mActivity.showToast(entity.getResMsg());
					mActivity.loginSuccess(mModel);
				}
				mActivity.loginFinish();
			};
		}.execute();
	}
}
