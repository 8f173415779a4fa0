/*
 * Submits a limit order on a BackThread, using a parameter map built by the caller. The
 * LimitOrdersResEntity is reported to listeners under the tag "limitOrderingFinish".
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.LimitOrdersResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.LinkedHashMap;

public class LimitOrderModel extends AbstractModel {

	public LimitOrderModel(Context context) {
		super(context);
	}

	public void limitOrdering(final LinkedHashMap<String, Object> param) {
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				LimitOrdersResEntity response = JTWWebUtil.requestWithText(
						param, "UC001", LimitOrdersResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				LimitOrdersResEntity response = (LimitOrdersResEntity) obj;
				// A null response is replaced by an empty entity holding the server-error text, so
				// listeners always receive a response object.
				if (response == null) {
					response = new LimitOrdersResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				LimitOrderModel.this.dataCallBack(response, "limitOrderingFinish");
			}
		}.execute();
	}
}
