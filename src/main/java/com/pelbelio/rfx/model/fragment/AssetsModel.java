/*
 * Queries the money and position records of one trade account for the assets screen on a
 * BackThread. The response is reported to listeners under the tag "searchFinish".
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 资产Fragment的Model
 * 
 */
public class AssetsModel extends AbstractModel {

	public AssetsModel(Context context) {
		super(context);
	}

	/**
	 * 请求查询资金仓位记录
	 * 
	 * @param tradeAccount
	 * @param loginId
	 */
	public void searchData(String tradeAccount, String loginId) {

		// The keys are the field names sent in the request. The map is final so the anonymous
		// BackThread can capture it.
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("TradeAccount", tradeAccount);
		param.put("LoginId", loginId);
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				MoneyStorageResEntity response = JTWWebUtil.requestWithText(
						param, "UC012", MoneyStorageResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				MoneyStorageResEntity response = (MoneyStorageResEntity) obj;
				// A null response is swapped for an empty MoneyStorageResEntity carrying the
				// server-error text, so listeners never get null.
				if (response == null) {
					response = new MoneyStorageResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				AssetsModel.this.dataCallBack(response, "searchFinish");
			}
		}.execute();
	}
}
