/*
 * Runs the main screen's startup loading as a chain of BackThread requests: products first, then
 * funds and storage, then orders and system configuration, with each result stored on the
 * application object. loadFirstData sets mDataLoadListener and starts the chain. The listener gets
 * fail if the product request fails, and otherwise gets finish once the funds reply is handled,
 * whatever that reply was. Money display and refresh, receiver registration and the quote
 * receiving service are passed straight to MainModel. startReceiveServer uses the quotation IP and
 * port that the login step stored.
 */
package com.pelbelio.rfx.control;

import android.widget.TextView;

import com.pelbelio.duck.rfx.core.AbstractControl;
import com.pelbelio.duck.rfx.core.IActivity;
import com.pelbelio.duck.rfx.core.IControl;
import com.pelbelio.duck.rfx.core.IModel;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.duck.rfx.ui.weight.RotateImageView;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.DialogFactory;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.ConfigurationResEntity;
import com.pelbelio.rfx.entity.server.LimitOrdersResEntity;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.entity.server.ProductResEntity;
import com.pelbelio.rfx.model.MainModel;
import com.pelbelio.rfx.ui.MainActivity;
import com.pelbelio.rfx.web.utils.SocketClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainControl extends AbstractControl {

	private MainModel mModel;
	private MainActivity mActivity;
	private String TAG = "MainControl";
	/**
	 * Must be set before getProductConfig or getMoneyStorage completes, because their callbacks
	 * call it without checking for null.
	 */
	private DataLoadListener mDataLoadListener;

	public MainControl(IActivity<? extends IControl> mWorkingActivity) {
		super(mWorkingActivity);
		mModel = getModel(MainModel.class);
	}

	@Override
	public IModel bindingModel() {
		mActivity = getActivity(MainActivity.class);
		return new MainModel(mActivity);
	}

	@Override
	public void init() {
		super.init();
	}

	/**
	 * Starts the chain with the login id and trade account stored at login.
	 */
	public void loadFirstData(DataLoadListener dataLoadListener) {
		mDataLoadListener = dataLoadListener;
		JTWApplication app = mActivity.getApp();
		String loginId = app.getLoginId();
		String tradeAccount = app.getTradeAccount();

		getProductConfig(loginId, tradeAccount);

	}

	/**
	 * Both overloads pass straight through to the matching MainModel.setMoney; this one also hands
	 * over the product list, order list and funds data.
	 */
	public void setMoney(TextView exceedingFundsText, TextView availableAssetsText, ArrayList<Product> list,
			ArrayList<Order> orderList, MoneyStorageResEntity.DataBodyImpl moneyStorage) {
		mModel.setMoney(exceedingFundsText, availableAssetsText, list, orderList, moneyStorage);
	}

	public void setMoney(TextView exceedingFundsText, TextView availableAssetsText) {
		mModel.setMoney(exceedingFundsText, availableAssetsText);
	}

	public void refreshMoney(RotateImageView refreshImg, TextView exceedingFundsText, TextView availableAssetsText) {
		mModel.refreshMoney(refreshImg, exceedingFundsText, availableAssetsText);
	}

	public void getProductConfig(final String loginId, final String tradeAccount) {
		// executeFinish dismisses this dialog whatever the result.
		mActivity.showDialog(DialogFactory.LOAD_PRODUCT);
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		new BackThread() {
			@Override
			public void executeFinish(BackThread thread, Object obj) {
				mActivity.dismissDialog(DialogFactory.LOAD_PRODUCT);
				ProductResEntity entity = (ProductResEntity) obj;
				// Only UL004 counts as success; a null entity or any other code ends the chain
				// with fail, so funds, orders and configuration are never requested.
				if (entity == null || !entity.getResCode().equals(ServerConfig.Res.UL004)) {
					mDataLoadListener.fail();
				} else {
					JTWApplication app = mActivity.getApp();
					ProductResEntity.DataBodyImpl body = entity.getDataBody(ProductResEntity.DataBodyImpl.class);
					ArrayList<Product> productList = body.getProducts();
					app.setProductList(productList);
					// The funds step starts only after the product list has been stored on the
					// application.
					getMoneyStorage(loginId, tradeAccount);
				}
			};

			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				return mModel.getProductConfig(param);
			}
		}.execute();
	}

	public void getSysConfig(String loginId) {
		mActivity.showDialog(DialogFactory.LOAD_SYS_CONFIG);
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		new BackThread() {
			@Override
			public void executeFinish(BackThread thread, Object obj) {
				mActivity.dismissDialog(DialogFactory.LOAD_SYS_CONFIG);
				ConfigurationResEntity entity = (ConfigurationResEntity) obj;
				if (entity == null || !entity.getResCode().equals(ServerConfig.Res.UL004)) {
				} else {
					JTWApplication app = mActivity.getApp();
					ConfigurationResEntity.DataBodyImpl body = entity.getDataBody(ConfigurationResEntity.DataBodyImpl.class);
					app.setConfigurationList(body.getConfigurations());
				}
			};

			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				return mModel.getSysConfig(param);
			}
		}.execute();
	}

	public void getMoneyStorage(final String loginId, final String tradeAccount) {
		mActivity.showDialog(DialogFactory.LOAD_STORAGE);
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		param.put("TradeAccount", tradeAccount);
		new BackThread() {
			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				return mModel.getMoneyStorage(param);
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				mActivity.dismissDialog(DialogFactory.LOAD_STORAGE);
				MoneyStorageResEntity entity = (MoneyStorageResEntity) obj;
				if (entity != null) {
					// Orders and system configuration are requested only on UL004; the two
					// requests are started one after the other without either waiting for the
					// other.
					if (entity.getResCode().equals(ServerConfig.Res.UL004)) {
						JTWApplication app = mActivity.getApp();
						MoneyStorageResEntity.DataBodyImpl body = entity.getDataBody(MoneyStorageResEntity.DataBodyImpl.class);
						app.setMoneyStorage(body);
						getOrders(loginId, tradeAccount);
						getSysConfig(loginId);
					}
				}
				// Called right after the follow-up requests are started, and also when the reply
				// was null or not UL004.
				mDataLoadListener.finish();
			}
		}.execute();
	}

	/**
	 * Unlike the earlier steps, this step shows no dialog and does not tell the listener anything.
	 */
	public void getOrders(String loginId, String tradeAccount) {
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		param.put("TradeAccount", tradeAccount);
		new BackThread() {
			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				return mModel.getOrders(param);
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				OrdersResEntity entity = (OrdersResEntity) obj;
				if (entity == null || !entity.getResCode().equals(ServerConfig.Res.UL004)) {
				} else {
					JTWApplication app = mActivity.getApp();
					OrdersResEntity.DataBodyImpl body = entity.getDataBody(OrdersResEntity.DataBodyImpl.class);
					ArrayList<Order> orders = body.getOrders();
					app.setOrders(orders);

				}
			}
		}.execute();
	}

	/**
	 * Not part of the startup chain; fetches the held orders through the model and stores them
	 * with setHoldOrders on UL004.
	 */
	public void getHoldOrders(String loginId, String tradeAccount) {
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		param.put("TradeAccount", tradeAccount);
		new BackThread() {
			@Override
			public Object executing(BackThread thread, Object startReturnObj) {
				return mModel.getHoldOrders(param);
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				LimitOrdersResEntity entity = (LimitOrdersResEntity) obj;
				if (entity == null || !entity.getResCode().equals(ServerConfig.Res.UL004)) {
				} else {
					JTWApplication app = mActivity.getApp();
					LimitOrdersResEntity.DataBodyImpl body = entity
							.getDataBody(LimitOrdersResEntity.DataBodyImpl.class);
					app.setHoldOrders(body.getHoldOrders());
				}
			}
		}.execute();
	}

	public void startReceive(SocketClient.DataBack dataBack) {
		mModel.startReceive(dataBack);
	}

	/**
	 * 开启服务，开始接收报文
	 */
	public void startReceiveServer() {
		CLog.d(TAG, "启动接受数据的服务");
		JTWApplication appliction = mActivity.getApp();
		// These are the values that LoginControl stored on the application after a UL001 login.
		String quotationAddressIP = appliction.getQuotationAddressIP();
		int quotationAddressPort = appliction.getQuotationAddressPort();
		mModel.startReceiveServer(quotationAddressIP, quotationAddressPort);
	}

	/**
	 * 停止接受广播接收者
	 */
	public void unregisterReceiver() {
		mModel.unregisterReceiver();
	}

	/**
	 * 开始接受广播接收者
	 */
	public void regiseterReceiver() {
		mModel.registerReceiver();
	}

	/**
	 * Each call to loadFirstData leads to exactly one of these methods: fail when the product step
	 * fails, otherwise finish after the funds step.
	 */
	public interface DataLoadListener {
		public void finish();

		/**
		 * The products could not be loaded, so nothing else was.
		 */
		public void fail();
	}
}
