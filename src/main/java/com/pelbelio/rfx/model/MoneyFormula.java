/*
 * Static float arithmetic for account money and the floating profit or loss of open orders,
 * reading numeric strings from FundInfo, Product and Order. getAllRealProfitOrLoss sums
 * getRealProfitOrLoss over the orders matched to products by product code, and that sum is the
 * last argument of getAvailableMoney. A null or non-numeric string makes Float.parseFloat throw.
 */
package com.pelbelio.rfx.model;

import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.rfx.core.util.ArithUtils;
import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;

import java.util.ArrayList;

public class MoneyFormula {
	private static final String TAG = "MoneyFormula";

	private MoneyFormula() {
	}

	/**
	 * 可用资金=资金-占用资金-冻结资金+当前持仓所有订单的实时盈亏
	 * 
	 * @param fundInfo
	 * @param allRealPrice
	 * @return
	 */
	public static float getAvailableMoney(FundInfo fundInfo, float allRealPrice) {
		// Plain float sum: for example, money 1000, occupied 200, frozen 50 and floating -30 give
		// 720.
		float enableMoney = Float.parseFloat(fundInfo.getMoney())
				- Float.parseFloat(fundInfo.getOccMoney())
				- Float.parseFloat(fundInfo.getFrozenMoney()) + allRealPrice;
		return enableMoney;
	}

	/**
	 * 计算订单实时盈亏
	 * 
	 * @param product
	 * @param order
	 * @return
	 */
	public static float getRealProfitOrLoss(Product product, Order order) {
		// 买入单：（卖价-买入报单价格）*用量*点值/调整基数
		// 卖出单：（买入报单价格-买价）*用量*点值/调整基数
		float typePrice = 0;
		// Order type "0" gains when the sell price rises above the order price. Any other type
		// gains when the buy price falls below the order price. A null order type throws here.
		if (order.getOrderType().equals("0")) {
			typePrice = ArithUtils.subtract(new float[] {
					Float.parseFloat(product.getSellPrice()),
					Float.parseFloat(order.getOrderPrice()) });
		} else {
			typePrice = ArithUtils.subtract(new float[] {
					Float.parseFloat(order.getOrderPrice()),
					Float.parseFloat(product.getBuyPrice()) });
		}

		float dian = Float.parseFloat(product.getAdjustBase());
		float orderNowMoney = ArithUtils.divide(ArithUtils.multiply(new String[] {
				String.valueOf(typePrice), String.valueOf(order.getUseQuantity()),
				product.getValueDot() }), dian);
		return orderNowMoney;
	}

	/**
	 * 计算所有订单的实时盈亏
	 * 
	 * @param productList
	 * @param allOrderList
	 * @return
	 */
	public static float getAllRealProfitOrLoss(ArrayList<Product> productList,
			ArrayList<Order> allOrderList) {
		float allRealPrice = 0;
		if (allOrderList != null) {
			// Products are the outer loop, so a product code listed twice counts each matching
			// order twice. Orders with no matching product add nothing, and a null order list
			// returns 0 without logging.
			for (Product p : productList) {
				for (Order o : allOrderList) {
					if (o.getProductCode().equals(p.getProductCode())) {
						allRealPrice += getRealProfitOrLoss(p, o);
					}
				}
			}
			CLog.d(TAG, "所有订单的实时盈亏:" + allRealPrice);
		}
		return allRealPrice;
	}

	/**
	 * 计算行情产品实时买价
	 * 
	 * @param close
	 * @param adjustBase
	 * @param valueDot
	 * @return
	 */
	public static float getBuyPrice(float close, float adjustBase,
			float valueDot) {
		float tradeDotCount = ArithUtils.multiply(new float[] { adjustBase,
				valueDot });
		// Close plus adjustBase times valueDot: for example, 1.2000 + 0.0001 × 3 = 1.2003.
		float buyPrice = ArithUtils.add(close, tradeDotCount);
		return buyPrice;
	}

	public static int getPriceDot(Product product) {
		return getPriceDot(Float.parseFloat(product.getSellPrice()),
				Float.parseFloat(product.getAdjustBase()));
	}

	/**
	 * 计算价格点数
	 * 
	 * @param sellPrice
	 * @param adjustBase
	 * @return
	 */
	public static int getPriceDot(float sellPrice, float adjustBase) {
		// The int cast truncates toward zero, so 1.23456 / 0.0001 = 12345.6 becomes 12345. A zero
		// adjustBase gives an infinite or NaN quotient, which casts to Integer.MAX_VALUE,
		// Integer.MIN_VALUE or 0.
		return (int) (sellPrice / adjustBase);
	}
}
