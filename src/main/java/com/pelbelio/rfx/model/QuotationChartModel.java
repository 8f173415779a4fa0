/*
 * Supplies chart data for one price code. Historical candles and the latest candle are fetched on
 * a BackThread, and live quotes arrive through a broadcast receiver. Every result reaches
 * listeners through dataCallBack with a tag string: "requestHistroyFinish" carries a list of
 * OHLCEntity sorted oldest first, "lastCandleStickFinish" carries the raw
 * LastCandleStickResEntity, and "realDataCallBack" carries each live NewQuotationEntity.
 * registerReceiver must come before unregisterReceiver, because Android throws
 * IllegalArgumentException when unregistering a receiver that is not registered.
 */
package com.pelbelio.rfx.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.server.HistoryQuotationResEntity;
import com.pelbelio.rfx.entity.server.LastCandleStickResEntity;
import com.pelbelio.rfx.ui.weight.entity.OHLCEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 行情折线图的Model
 */
public class QuotationChartModel extends AbstractModel {

	public QuotationChartModel(Context context) {
		super(context);
	}

	/** 请求当前商品历史行情数据 **/
	public void requestQuotationHistroyData(String weekFlg, String priceCode) {
		System.out.println(weekFlg + ":" + priceCode);
		// Sends the same two keys as getLastCandleStick, under a different request code.
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("PriceCode", priceCode);
		param.put("WeekFlg", weekFlg);
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				HistoryQuotationResEntity response = JTWWebUtil
						.requestWithText(param, "UC018",
								HistoryQuotationResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				HistoryQuotationResEntity response = (HistoryQuotationResEntity) obj;
				// A null result becomes an empty entity holding the server-error text. Only the
				// converted list is passed on, so the listener sees a failed request as an empty
				// list rather than as that message.
				if (response == null) {
					response = new HistoryQuotationResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				HistoryQuotationResEntity.DataBodyImpl respBody = response
						.getDataBody(HistoryQuotationResEntity.DataBodyImpl.class);

				// A missing body is replaced so the chain below still runs. If its list is null,
				// getNewQuotationEntitys returns an empty list.
				if (respBody == null) {
					respBody = new HistoryQuotationResEntity.DataBodyImpl();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				// 最后对数据进行从小到大排序
				ArrayList<NewQuotationEntity> quotationHistroyList = QuotationChartModel.this
						.getNewQuotationEntitys(respBody.getNewQuotationEntitys());
				QuotationChartModel.this.dataCallBack(
						QuotationChartModel.this.getOhlcEntities(quotationHistroyList),
						"requestHistroyFinish");
			}

		}.execute();
	}

	/**
	 * Returns a new list sorted ascending by time through CalendarUtils.compare. The argument list
	 * itself is not reordered, and a null argument gives an empty list.
	 */
	public ArrayList<NewQuotationEntity> getNewQuotationEntitys(
			ArrayList<NewQuotationEntity> list) {
		// 对数据进行排序
		ArrayList<NewQuotationEntity> newQuotationEntitys = new ArrayList<NewQuotationEntity>();
		if (list != null) {

			NewQuotationEntity arr[] = new NewQuotationEntity[list.size()];// 新建一个和列表大小相等的数组。

			for (int i = 0; i < arr.length; i++) {
				arr[i] = list.get(i);
			}

			NewQuotationEntity temp;
			int n = arr.length;
			// Bubble sort: each pass walks from the end toward i and carries the earliest
			// remaining entry down to index i. Swapping only on a strictly earlier time keeps
			// equal times in their original order. For example, with times t3, t1, t2, pass 0
			// moves t1 forward to give t1, t3, t2, and pass 1 gives t1, t2, t3. The cost grows
			// with the square of the list size.
			for (int i = 0; i <= n - 1; i++) {
				for (int j = n - 1; j > i; j--) {
					// 采取的是冒泡排序
					if (CalendarUtils.compare(arr[j].getTime(),
							arr[j - 1].getTime()) < 0) {
						// 遍历一遍后，最小值会在前面
						temp = arr[j];
						arr[j] = arr[j - 1];
						arr[j - 1] = temp;
					}
				}
			}
			for (int i = 0; i < arr.length; i++) {
				newQuotationEntitys.add(arr[i]);
			}
		}
		return newQuotationEntitys;
	}

	/**
	 * 把行情数据转换为K线数据
	 * @param newQuotationEntities
	 * @return
	 */
	public ArrayList<OHLCEntity> getOhlcEntities(
			ArrayList<NewQuotationEntity> newQuotationEntities) {
		// Builds one OHLCEntity per quote, in input order. The date field keeps the raw time
		// string, which is read in yyyyMMddHHmm form, while showDate holds it reformatted for
		// display.
		ArrayList<OHLCEntity> list = new ArrayList<OHLCEntity>();
		if (newQuotationEntities != null) {
			for (int i = 0; i < newQuotationEntities.size(); i++) {
				OHLCEntity entity = new OHLCEntity();
				NewQuotationEntity data = newQuotationEntities.get(i);
				entity.setOpen(data.getOpen());
				entity.setClose(data.getClose());
				entity.setHigh(data.getHight());
				entity.setLow(data.getLower());
				String time = data.getTime();
				entity.setDate(time);
				String showDate = CalendarUtils.formatWithString(time,
						"yyyyMMddHHmm", "yyyy-MM-dd HH:mm:ss");
				entity.setShowDate(showDate);
				list.add(entity);
			}
		}
		return list;
	}

	// 注册一个广播接收器
	public void registerReceiver() {
		// 注册广播接收器，准备接受行情数据
		IntentFilter filter = new IntentFilter();
		// Only this action is delivered to mReceiver.
		filter.addAction("com.pelbelio.jtw.service.QuotationRealDataServer");
		// From Android 13 on, the receiver is registered as not exported, so broadcasts sent by
		// other apps are not delivered to it. Earlier versions lack this overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getContext().registerReceiver(mReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(mReceiver, filter);
		}
	}

	// 注销一个广播接收器
	public void unregisterReceiver() {
		// Must pass the same mReceiver instance that registerReceiver used.
		getContext().unregisterReceiver(mReceiver);
	}

	// 此广播接收器处理 商品行情 逻辑
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds a quote from the "data" extra. A quote whose type is null or empty is dropped
			// instead of being forwarded.
			String jsonRealData = intent.getStringExtra("data");
			// 从广播数据中获取当前商品的实时行情
			NewQuotationEntity newQuotationEntity = new NewQuotationEntity(
					jsonRealData);
			if (!TextUtils.isEmpty(newQuotationEntity.getType())) {
				dataCallBack(newQuotationEntity, "realDataCallBack");
			}
		}
	};

	
	/**
	 * 根据商品的Code 获取最新的一根蜡烛数据
	 * @param priceCode
	 * @param weekFlg
	 */
	public void getLastCandleStick(String priceCode,String weekFlg) {
		// Declared final because the anonymous BackThread reads this map.
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("PriceCode", priceCode);
		param.put("WeekFlg", weekFlg);
		new BackThread(getContext()) {
			@Override
			public Object executing(BackThread thread, Object obj) {
				LastCandleStickResEntity response = JTWWebUtil.requestWithText(
						param, "UC016", LastCandleStickResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				LastCandleStickResEntity response = (LastCandleStickResEntity) obj;
				// A null response is replaced by an empty entity carrying the server-error text,
				// so the listener never receives null.
				if (response == null) {
					response = new LastCandleStickResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				QuotationChartModel.this.dataCallBack(response, "lastCandleStickFinish");
			}
		}.execute();
	}
}
