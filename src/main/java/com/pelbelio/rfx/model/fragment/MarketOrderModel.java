/*
 * Submits a market order on a BackThread, using a parameter map built by the caller. The
 * MarketOrderResEntity is reported under the tag "martketOrderingFinish".
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.MarketOrderResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.LinkedHashMap;

public class MarketOrderModel extends AbstractModel {

	public MarketOrderModel(Context context) {
		super(context);
	}

	public void marketOrdering(final LinkedHashMap<String, Object> param) {
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				MarketOrderResEntity response = JTWWebUtil.requestWithText(
						param, "UC005", MarketOrderResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				MarketOrderResEntity response = (MarketOrderResEntity) obj;
				// A null response becomes an empty entity holding the server-error text. Listeners
				// must match the tag exactly as it is spelled below.
				if (response == null) {
					response = new MarketOrderResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				MarketOrderModel.this.dataCallBack(response, "martketOrderingFinish");
			}
		}.execute();
	}
}
