/*
 * Backs the open-positions screen. searchOpenTrade fetches the account's open orders on a
 * BackThread and reports them under "updateOrderListFinish", and getValidOrders drops orders whose
 * use quantity is zero. updateRealData matches a live quote's code against the application's
 * product list and reports each matching Product under "updateRealDataFinish".
 */
package com.pelbelio.rfx.model.fragment;

import android.content.Context;

import com.pelbelio.duck.rfx.core.AbstractModel;
import com.pelbelio.duck.rfx.thread.BackThread;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.OrdersResEntity;
import com.pelbelio.rfx.web.utils.JTWWebUtil;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 持仓 Fragment 的Model
 *
 */
public class OpenTradeModel extends AbstractModel {

	public OpenTradeModel(Context context) {
		super(context);
	}

	/**
	 * 查询持仓订单，进行订单更新
	 * 
	 * @param tradeAccount
	 *            交易账号
	 * @param loginId
	 *            登录者Id
	 */
	public void searchOpenTrade(String tradeAccount, String loginId) {
		final LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
		param.put("TradeAccount", tradeAccount);
		param.put("LoginId", loginId);
		new BackThread(getContext()) {

			@Override
			public Object executing(BackThread thread, Object obj) {
				OrdersResEntity response = JTWWebUtil.requestWithText(param,
						"UC004", OrdersResEntity.class);
				return response;
			}

			@Override
			public void executeFinish(BackThread thread, Object obj) {
				OrdersResEntity response = (OrdersResEntity) obj;
				// A null response gets code ERR001 plus the server-error text, so listeners can
				// test either one.
				if (response == null) {
					response = new OrdersResEntity();
					response.setResMsg(getContext().getString(
							R.string.toast_request_server_error));
					response.setResCode("ERR001");
				}
				OpenTradeModel.this.dataCallBack(response, "updateOrderListFinish");
			}
		}.execute();
	}

	/**
	 * 只获取有效的 订单列表！
	 * 
	 * @param dataOrders
	 * @return
	 */
	public ArrayList<Order> getValidOrders(ArrayList<Order> dataOrders) {
		ArrayList<Order> entities = new ArrayList<Order>();
		if (dataOrders != null) {
			for (Order entity : dataOrders) {
				// Only an exact zero is dropped, so negative quantities are kept. A null list
				// gives an empty list.
				if (entity.getUseQuantity() != 0) {
					// 只添加有效的订单
					entities.add(entity);
				}
			}
		}
		return entities;
	}

	/**
	 * 更新实时数据
	 * 
	 * @param quotationCode
	 *            行情传过来的商品Code
	 * 
	 */
	public void updateRealData(String quotationCode) {
		// 看看有没有当前行情 所匹配的商品。如果有，就通知更新信息
		JTWApplication app = (JTWApplication) getContext()
				.getApplicationContext();
		// Requires the application context to be a JTWApplication; otherwise the cast above throws
		// ClassCastException.
		ArrayList<Product> productList = app.getProductList();
		for (Product p : productList) {
			// Matches on price code, not product code. Every product with that price code fires
			// its own callback, and a product whose price code is null throws here.
			if (p.getPriceCode().equals(quotationCode)) {
				dataCallBack(p, "updateRealDataFinish");
			}
		}
	}
}
