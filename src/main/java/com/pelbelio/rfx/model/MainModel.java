/*
 * Drives the main screen's account figures and live-quote feed. refreshMoney fetches funds (UC012)
 * and orders (UC004) together, checks both result codes, and works out available money through
 * MoneyFormula. It caches the account and available money in JTWApplication, where -1 means not
 * yet known. The setMoney overloads read that cache first. Plain request helpers wrap JTWWebUtil
 * with fixed business codes. startReceiveServer starts the quote service, and startReceive
 * registers one broadcast receiver that passes each raw "data" string to a SocketClient.DataBack.
 * registerReceiver and unregisterReceiver then attach and detach that same receiver.
 */
package com.pelbelio.rfx.model;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.duck.rfx.ui.weight.RotateImageView;
import com.pelbelio.duck.rfx.utils.TextUtils;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.core.util.CToast;
import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.ConfigurationResEntity;
import com.pelbelio.rfx.entity.server.LimitOrdersResEntity;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.entity.server.ProductResEntity;
import com.pelbelio.rfx.service.QuotationRealDataServer;
import com.pelbelio.rfx.service.RealDataServer;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.web.utils.SocketClient;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainModel extends AbstractModel {
	private static final String TAG = "MainModel";
	/**
	 * Created by the first startReceive call; later calls only swap its callback.
	 */
	private RealQuotationReceiver mReceiver ;
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast assumes the bound service is a RealDataServer, whose binder is a
			// RealDataBinder.
			RealDataServer.RealDataBinder binder = 
					(RealDataServer.RealDataBinder)service;
			binder.getService();
		}
	};
	
	public MainModel(Context context) {
		super(context);
	}
	
	/**
	 * 刷新持有金and可用资金 
	 */
	public void refreshMoney(final RotateImageView rotateImageView, final TextView overMoneyView, final TextView availableMoneyView){
		CToast.makeText(getContext(), R.string.toast_refreshing_money);
		final JTWApplication app = (JTWApplication)getContext()
				.getApplicationContext();
		// Both requests use the same parameters: the login id and the trade account from the
		// application.
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", app.getLoginId());
		param.put("TradeAccount", app.getTradeAccount());
		new BackThread(getContext()) {

			@Override
			public Object preExecute(BackThread thread) {
				rotateImageView.startRotate();
				return super.preExecute(thread);
			}

			@Override
			public Object executing(BackThread backThread, Object startReturnObj) {
				// The two requests run one after the other in the same background step, and both
				// results go into a map keyed "money" and "orders".
				MoneyStorageResEntity moneyStorage = getMoneyStorage(param);
				OrdersResEntity orders = getOrders(param);
				
				Map<String, Object> returnObj = new HashMap<String, Object>();
				returnObj.put("money", moneyStorage);
				returnObj.put("orders", orders);
				return returnObj;
			}

			@Override
			public void executeFinish(BackThread backThread, Object exeReturnObj) {
				// The spinner stops before any check, so it halts on failure too.
				rotateImageView.stopRotate();
				
				// 处理得到的数据
				Map<String, Object> dataMap = (Map<String, Object>)exeReturnObj;
				MoneyStorageResEntity moneyStorage = 
						(MoneyStorageResEntity)dataMap.get("money");
				OrdersResEntity ordersRes = 
						(OrdersResEntity)dataMap.get("orders");
				// Either request returning null counts as a failed refresh, and the views keep
				// their old values.
				if(moneyStorage == null || ordersRes == null){
					CToast.makeText(getContext(), 
							R.string.toast_refreshing_money_fail);
					return ;
				}
				//判断数据请求是否成功
				boolean ordersIsSuccess = false;
				// The orders result is accepted with UL004 or UL034, but the funds result only
				// with UL004. Both must pass before anything is shown.
				if("UL004".equals(ordersRes.getResCode())
						|| "UL034".equals(ordersRes.getResCode())){
					ordersIsSuccess = true;
				}
				boolean moneyIsSuccess = false;
				if("UL004".equals(moneyStorage.getResCode())){
					moneyIsSuccess = true;
				}
				if(moneyIsSuccess && ordersIsSuccess){
					MoneyStorageResEntity.DataBodyImpl baseImpl = moneyStorage
							.getDataBody(MoneyStorageResEntity.DataBodyImpl.class);
					// Floating profit or loss over all held orders at the application's current
					// product prices, which getAvailableMoney then combines with the fund info.
					float allPorL = MoneyFormula.getAllRealProfitOrLoss(
							app.getProductList(),
							ordersRes.getDataBody(OrdersResEntity.DataBodyImpl.class)
									.getOrders());
					float availableMoney = MoneyFormula
							.getAvailableMoney(baseImpl.getFundInfo(), allPorL);
					// The money figure is shown as the server's string formatted to two decimals.
					// The cache gets the same string parsed as a double.
					overMoneyView.setText(TextUtils.decimalFormat(
							baseImpl.getFundInfo().getMoney(), 2));
					availableMoneyView.setText(TextUtils.decimalFormat(
							availableMoney, 2));
					
					JTWApplication app = (JTWApplication) getContext().getApplicationContext();
					if(app != null){
						// Caching these values lets later setMoney calls show them without a new
						// request.
						app.setAccountMoney(Double.parseDouble(baseImpl.getFundInfo().getMoney()));
						app.setAvailableMoney(availableMoney);
					}
					CToast.makeText(getContext(), R.string.toast_refreshing_money_success);
				} else {
					CToast.makeText(getContext(), R.string.toast_refreshing_money_fail);
				}
				
			}

		}.execute();
	}

	/**
	 * 显示持有金和可用资金
	 */
	public void setMoney(TextView overMoneyView, TextView availableMoneyView, ArrayList<Product> productList,
			ArrayList<Order> orders,MoneyStorageResEntity.DataBodyImpl mMoneyStorage){
		if(overMoneyView == null 
				|| availableMoneyView == null || mMoneyStorage == null){
			return ;
		}
		
		// -1 marks a missing value here and in the cache. Cached figures are used only when both
		// are set; for example, a cached account of 500 with available -1 is ignored.
		double overMoney = -1;
		double availableMoney = -1;
		JTWApplication app = (JTWApplication) getContext().getApplicationContext();
		if(app != null && app.getAvailableMoney() != -1 && app.getAccountMoney() != -1){
			overMoney = app.getAccountMoney();
			availableMoney = app.getAvailableMoney();
		}
		
		
		// When the cache has no usable pair, the figures come from the fund info and the given
		// orders and products, and the cache is filled for later calls.
		if(availableMoney == -1){//没有全局变量时信息从登陆信息中获取.
			FundInfo fundInfo = mMoneyStorage.getFundInfo();
			// parseFloat here, but parseDouble for the cached copy below, so the shown value and
			// the cached value can differ in precision.
			overMoney = Float.parseFloat(fundInfo.getMoney());
			float porl = MoneyFormula.getAllRealProfitOrLoss(productList,orders);
			availableMoney = MoneyFormula.getAvailableMoney(fundInfo, porl);
			
			if(app != null){
				app.setAccountMoney(Double.parseDouble(fundInfo.getMoney()));
				app.setAvailableMoney(availableMoney);
			}
		} 
		overMoneyView.setText(TextUtils.decimalFormat(overMoney, 2));
		availableMoneyView.setText(TextUtils.decimalFormat(availableMoney, 2));
		
	}
	
	/**
	 * Shows only cached figures. If either is still -1, the views are left untouched.
	 */
	public void setMoney(TextView overMoneyView, TextView availableMoneyView){
		double overMoney = -1;
		double availableMoney = -1;
		JTWApplication app = (JTWApplication) getContext().getApplicationContext();
		if(app != null){
			overMoney = app.getAccountMoney();
			availableMoney = app.getAvailableMoney();
		}
		if(overMoney != -1 && availableMoney != -1){
			overMoneyView.setText(TextUtils.decimalFormat(overMoney, 2));
			availableMoneyView.setText(TextUtils.decimalFormat(availableMoney, 2));
		}
	}
	
	/**
	 * 获取所有产品配置信息.
	 * @param param 请求参数
	 * @return 返回网络请求结果.
	 */
	public ProductResEntity getProductConfig(Map<String, Object> param){
		return JTWWebUtil.requestWithText(param,
				"UC013", ProductResEntity.class);
	}
	
	/**
	 * 获取所有系统信息
	 * @param param 请求参数
	 * @return 返回网络请求结果.
	 */
	public ConfigurationResEntity getSysConfig(Map<String, Object> param){
		return JTWWebUtil.requestWithText(param,
				"UC014", ConfigurationResEntity.class);
	}
	
	/**
	 * 获取出入金资金
	 * @param param 请求参数
	 * @return 返回网络请求结果.
	 */
	public MoneyStorageResEntity getMoneyStorage(Map<String, Object> param){
		return JTWWebUtil.requestWithText(param,
				"UC012", MoneyStorageResEntity.class);
	}
	
	/**
	 * 获取持仓订单请求
	 * @param param 请求参数
	 * @return 返回网络请求结果.
	 */
	public LimitOrdersResEntity getHoldOrders(Map<String, Object> param){
		return JTWWebUtil.requestWithText(param,
				"UC002", LimitOrdersResEntity.class);
	}
	
	/**
	 * 获取所有订单信息请求
	 * @param param 请求参数
	 * @return  返回网络请求结果.
	 */
	public OrdersResEntity getOrders(Map<String, Object> param){
		return JTWWebUtil.requestWithText(param,
				"UC004", OrdersResEntity.class);
	}
	
	/**
	 * 开始接收实时数据
	 * @param dataBack 数据回调接口对象
	 */
	public void startReceive(SocketClient.DataBack dataBack){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pelbelio.jtw.service.QuotationRealDataServer");
		RealQuotationReceiver receiver ;
		Context context = getContext();
		// The receiver is registered only on the first call. Later calls reuse it and change only
		// where the data goes, so registering never happens twice.
		if(mReceiver == null){
			receiver = new RealQuotationReceiver(dataBack);
			mReceiver = receiver;
			context.registerReceiver(receiver, intentFilter);
		} else {
			receiver = mReceiver;
			receiver.setDataBack(dataBack);
		}
	}
	
	public void startReceiveServer(String ip,int port){
		Context context = getContext();
		Intent service = new Intent(context, QuotationRealDataServer.class);
		Bundle bundle = new Bundle();
		// The service receives a heartbeat message, the server address and a time value of 2000.
		bundle.putString("msg", "{A}\tHeartbeat");
		bundle.putString("ip", ip);
		bundle.putInt("port", port);
		bundle.putLong("time", 2 * 1000);
		service.putExtras(bundle);
		context.startService(service);
	}
	
	/**
	 * 注册接收器
	 */
	public void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pelbelio.jtw.service.QuotationRealDataServer");
		Context context = getContext();
		// Does nothing until startReceive has created the receiver. Its use is re-registering
		// after unregisterReceiver, which keeps the field.
		if(mReceiver != null){
			context.registerReceiver(mReceiver, intentFilter);
		}
	}
	
	/**
	 * 解注册接收器.
	 */
	public void unregisterReceiver(){
		if(mReceiver != null){
			getContext().unregisterReceiver(mReceiver);
		}
	}
	
	class RealQuotationReceiver extends BroadcastReceiver{
		
		private SocketClient.DataBack mDataBack ;
		
		public RealQuotationReceiver(SocketClient.DataBack dataBack){
			mDataBack = dataBack;
		}
		
		public void setDataBack(SocketClient.DataBack dataBack){
			mDataBack = dataBack;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("data");
			// The raw broadcast string is passed on unparsed, and only to the most recently set
			// callback.
			mDataBack.recycleData(data);
		}
		
	}
}
