/*
 * Fetches news records for a logged-in user on a BackThread and reports the NewsResEntity under
 * the tag "searchFinish". The caller supplies the query conditions as a map, which is sent nested
 * under "Lqc" beside the login id.
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.entity.server.NewsResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻 Fragment的Model
 */
public class NewsModel extends AbstractModel {

	public final static String ALL = "0";
	public final static String NEWS = "1";
	public final static String PLACARD = "2";
	
	public NewsModel(Context context) {
		super(context);
	}

	/**
	 * 请求查询记录
	 * 
	 * @param loginId
	 * @param lqc
	 */
	public void searchData(String loginId, Map<String, Object> lqc) {

		// The map is final so the anonymous BackThread can read it. The caller's lqc map is placed
		// inside it as it is.
		final Map<String, Object> param = new HashMap<String, Object>();
		param.put("LoginId", loginId);
		param.put("Lqc", lqc);
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				NewsResEntity response = JTWWebUtil.requestWithText(param,
						"UC011", NewsResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				NewsResEntity response = (NewsResEntity) obj;
				// A null response is replaced by an empty entity with the server-error text, so
				// listeners never receive null.
				if (response == null) {
					response = new NewsResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
				}
				NewsModel.this.dataCallBack(response, "searchFinish");
			}
		}.execute();
	}
}
