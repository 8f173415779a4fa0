/*
 * Sends a registration request built by the caller on a BackThread and reports the result to
 * listeners under the tag "registerFinish".
 */
package com.pelbelio.rfx.model;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.NoResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.Map;

/**
 * 注册功能的Model
 *
 */
public class RegisterModel extends AbstractModel {

	public RegisterModel(Context context) {
		super(context);
	}

	public void register(final Map<String, Object> param) {

		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				NoResEntity response = JTWWebUtil.requestWithText(param,
						"UC015", NoResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				NoResEntity response = (NoResEntity) obj;
				// A null response is replaced by an empty NoResEntity holding the server-error
				// text, so listeners always get a response object.
				if (response == null) {
					response = new NoResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				RegisterModel.this.dataCallBack(response, "registerFinish");
			}
		}.execute();
	}
}
