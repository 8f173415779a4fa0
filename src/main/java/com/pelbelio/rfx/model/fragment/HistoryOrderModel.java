/*
 * Pages through an account's historical order records for both history screens. searchOrders turns
 * a filled HistoryReqEntity into a nested request map, sends it on a BackThread and reports the
 * response under "searchFinish". The type field of the entity picks which history is queried. A
 * null response is replaced by an entity with code ERR001 and the server-error text.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.OpenRecordResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.LinkedHashMap;

/**
 * 成交历史 和 仓位历史 Fragment共用的一个model
 */
public class HistoryOrderModel extends AbstractModel {

	public HistoryOrderModel(Context context) {
		super(context);
	}

	public void searchOrders(HistoryReqEntity reqEntity) {
		// Query conditions go in a nested map under "Lqc". LinkedHashMap keeps the iteration order
		// of both maps equal to their insertion order.
		LinkedHashMap<String, Object> lqc = new LinkedHashMap<String, Object>();
		lqc.put("Ltype", reqEntity.getType());
		lqc.put("PageIndex", reqEntity.getPageIndex());
		lqc.put("PageSize", reqEntity.getPageSize());
		lqc.put("StartTime", reqEntity.getStartTime());
		lqc.put("EndTime", reqEntity.getEndTime());
		final LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
		param.put("TradeAccount", reqEntity.getTradeAccount());
		param.put("LoginId", reqEntity.getLoginId());
		param.put("Lqc", lqc);

		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				OpenRecordResEntity response = JTWWebUtil.requestWithText(
						param, "UC008", OpenRecordResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				OpenRecordResEntity response = (OpenRecordResEntity) obj;
				if (response == null) {
					response = new OpenRecordResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
					// Sets a result code as well as the message, so listeners can check either
					// one.
					response.setResCode("ERR001");
				}
				HistoryOrderModel.this.dataCallBack(response, "searchFinish");
			}
		}.execute();
	}

	/**
	 * A mutable request holder whose fields are all strings, including the page numbers and times.
	 * They are put into the request as they are, and any field left unset stays null.
	 */
	public static class HistoryReqEntity {
		/**
		 * The two values accepted for type, matching the numbers in the type field's comment.
		 */
		public final static String OPEN_HISTORY = "1";
		public final static String STORAGE_HISTORY = "2";
		private String tradeAccount;// 交易账号
		private String loginId;// 登录者Id
		private String type;// 查询开仓历史或平仓历史 1.查询开仓历史 2.查询平仓历史
		private String pageIndex;// 分页页码
		private String pageSize;// 分页记录数
		private String startTime;// 查询开始时间
		private String endTime;// 查询结束时间

		public String getTradeAccount() {
			return tradeAccount;
		}

		public void setTradeAccount(String tradeAccount) {
			this.tradeAccount = tradeAccount;
		}

		public String getLoginId() {
			return loginId;
		}

		public void setLoginId(String loginId) {
			this.loginId = loginId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getPageIndex() {
			return pageIndex;
		}

		public void setPageIndex(String pageIndex) {
			this.pageIndex = pageIndex;
		}

		public String getPageSize() {
			return pageSize;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}
	}
}
