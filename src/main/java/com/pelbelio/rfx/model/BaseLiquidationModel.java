/*
 * Sends close-position, storage and stop-profit/stop-loss requests for the trading screens and
 * relays live quote broadcasts to the model's listener. Each request runs inside a BackThread. A
 * null response is replaced by an entity carrying an error message, so the callback always gets a
 * result object. Results reach listeners through dataCallBack, tagged "requestFinish",
 * "stopProfitLossFinish" or "updateRealData".
 */
package com.pelbelio.rfx.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.server.MarketOrderResEntity;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.Map;

public class BaseLiquidationModel extends AbstractModel {
	
	private final static String TAG = "LiquidationModel";
	private ReadDataReceiver mReceiver;
	
	public BaseLiquidationModel(Context context) {
		super(context);
	}
	
	public void registerReceiver(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pelbelio.jtw.service.QuotationRealDataServer");
		// The receiver is created once and reused, so unregisterReceiver followed by
		// registerReceiver registers the same instance again.
		if(mReceiver == null){
			mReceiver = new ReadDataReceiver();
		}
		getContext().registerReceiver(mReceiver, intentFilter);
	}
	
	public void unregisterReceiver(){
		// mReceiver is kept after unregistering. Calling this twice without registering in between
		// makes the Android framework throw IllegalArgumentException.
		if(mReceiver != null){
			getContext().unregisterReceiver(mReceiver);
		}
	}
	
	/**
	 * 平仓
	 * @param param
	 */
	public void liquidation(final Map<String, Object> param){
		requestServer(param, "UC007");
	}

	
	/**
	 * 入库,type为"1"时使用另一业务码
	 * @param param
	 */
	public void storage(final Map<String, Object> param, String type) {
		String reqCode = "UC009";
		// Only the exact string "1" selects UC010; null or any other value keeps UC009.
		if("1".equals(type)){
			reqCode = "UC010";
		}
		requestServer(param, reqCode);
	}
	
	/**
	 * 修改止盈止损
	 * @param param
	 */
	public void stopProfitLoss(final Map<String, Object> param){
		new BackThread(getContext()){

			@Override
			public Object executing(BackThread backThread, Object startReturnObj) {
				OrdersResEntity response = JTWWebUtil.requestWithText(param, "UC006", OrdersResEntity.class);
				return response;
			}
			
			@Override
			public void executeFinish(BackThread backThread, Object exeReturnObj) {
				OrdersResEntity res = (OrdersResEntity)exeReturnObj;
				// A null response, presumably from a failed request, becomes an empty
				// OrdersResEntity whose message is the server-error text. Listeners can therefore
				// always read getResMsg.
				if(res == null){
					res = new OrdersResEntity();
					res.setResMsg(getContext().getString(R.string.toast_request_server_error));
				}
				BaseLiquidationModel.this.dataCallBack(res, "stopProfitLossFinish");
			}
			
		}.execute();
	}
	
	/**
	 * 访问服务器请求
	 * @param param
	 */
	private void requestServer(final Map<String, Object> param,final String reqCode){
		// Shared by liquidation and storage. The two are told apart only by the request code they
		// send, since both report under the same "requestFinish" tag.
		new BackThread(getContext()){

			@Override
			public Object executing(BackThread backThread, Object startReturnObj) {
				MarketOrderResEntity response = JTWWebUtil.requestWithText(param, reqCode, MarketOrderResEntity.class);
				return response;
			}
			
			@Override
			public void executeFinish(BackThread backThread, Object exeReturnObj) {
				MarketOrderResEntity res = (MarketOrderResEntity)exeReturnObj;
				if(res == null){
					res = new MarketOrderResEntity();
					res.setResMsg(getContext().getString(R.string.toast_request_server_error));
				}
				BaseLiquidationModel.this.dataCallBack(res, "requestFinish");
			}
			
		}.execute();
	}
	
	public class ReadDataReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("data");
			NewQuotationEntity quotation = new NewQuotationEntity(data);
			// Only quotes whose type is "Real" are forwarded; other broadcast types are dropped.
			if("Real".equals(quotation.getType())){
				CLog.i(TAG, "平仓和入库的实时数据:"+quotation.toString());
				dataCallBack(quotation, "updateRealData");
			}
		}
	}
}
