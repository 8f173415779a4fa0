package com.pelbelio.rfx.model;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.rfx.config.ServerConfig;
import com.pelbelio.rfx.entity.server.LoginResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录功能的Model
 *
 */
public class LoginModel extends AbstractModel {

	public LoginModel(Context context) {
		super(context);
	}

	/**
	 * Hands the server list of ServerConfig to "onServerSpinner".
	 */
	public void getSpinnerData() {
		dataCallBack(ServerConfig.getInstance().getServerAddresses(), "onServerSpinner");
	}

	/**
	 * Sends UC000 with the account ("userName") and the password ("password") in plain text, on
	 * the caller's thread.
	 *
	 * @return the response, or null when the request failed
	 */
	public LoginResEntity login(Map<String, String> param) {
		HashMap<String, Object> body = new HashMap<String, Object>();
		body.put("TradeAccount", param.get("userName"));
		body.put("TradePwd", param.get("password"));
		return JTWWebUtil.requestWithText(body, ServerConfig.Req.LOGIN, LoginResEntity.class);
	}

	/**
	 * A trading server offered at login: display name and service address.
	 */
	public static class ServerAddress {
		private String name;
		private String address;

		public ServerAddress(String name, String address) {
			this.name = name;
			this.address = address;
		}

		public String getName() {
			return name;
		}

		public String getAddress() {
			return address;
		}
	}
}
