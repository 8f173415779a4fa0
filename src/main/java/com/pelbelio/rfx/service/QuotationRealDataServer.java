/*
 * Extends RealDataServer so that each quotation message first updates the matching products in the
 * application's shared product list and is then broadcast under ACTION_QUOTATION. The constructor
 * swaps the broadcast action. sendBroadcast parses the content into a NewQuotationEntity; when its
 * control value equals COMPLETE, it sets the buy price, sell price and data time on every product
 * whose price code matches. It then defers to the parent to send. Messages with any other control
 * value are dropped without a broadcast.
 */
package com.pelbelio.rfx.service;

import android.content.Context;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.core.JTWApplication;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.model.MoneyFormula;

import java.util.ArrayList;

/**
 * <p/>
 * 用以实时显示行情的服务
 */
public class QuotationRealDataServer extends RealDataServer {
    public static final String ACTION_QUOTATION = "com.pelbelio.jtw.service.QuotationRealDataServer";

    public QuotationRealDataServer() {
        // Replaces the parent's default action, so every broadcast from this service uses
        // ACTION_QUOTATION.
        setAction(ACTION_QUOTATION);
    }

    /**
     * 重写sendBroadcast方法，先更新产品行情再发送广播
     *
     * @param context
     * @param content
     */
    @Override
    protected void sendBroadcast(Context context, String content) {
        NewQuotationEntity newQuotationEntity = new NewQuotationEntity(content);

        // 进行过滤，只当服务器控制返回为1时才发送广播
        if (NewQuotationEntity.ControlInfo.COMPLETE == newQuotationEntity.getControlInfo().getControl()) {
            JTWApplication jtwApplication = (JTWApplication) context.getApplicationContext();
            ArrayList<Product> products = jtwApplication.getProductList();
            // Every product with a matching price code is updated, not only the first one.
            for (Product product : products) {
                if (product.getPriceCode().equals(newQuotationEntity.getQuotationCode())) {
                    // The quote's close price becomes the sell price, and the buy price is derived
                    // from it with the product's adjust base and price dot.
                    float buyPrice = getBuyPrice(product, newQuotationEntity.getClose());
                    product.setBuyPrice(String.valueOf(buyPrice));
                    product.setSellPrice(String.valueOf(newQuotationEntity.getClose()));
                    String realTime = newQuotationEntity.getTime();
                    // A 12-character value in yyyyMMddHHmm form gets "00" seconds appended so that
                    // it fits the 14-character yyyyMMddHHmmss input pattern below.
                    if (realTime.length() == 12) {
                        realTime = realTime + "00";
                    }
                    String dataTime = CalendarUtils.formatWithString(realTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
                    product.setNewDataDate(dataTime);
                }
            }
            // The broadcast carries the raw content string. The products are already updated
            // before it goes out, so any receiver reading them sees the new prices.
            super.sendBroadcast(context, content);
        }
    }

    private float getBuyPrice(Product product, float sellPrice) {
        // Both product fields are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException.
        float adjustBase = Float.parseFloat(product.getAdjustBase());
        float valueDot = Float.parseFloat(product.getPriceDot());
        return MoneyFormula.getBuyPrice(sellPrice, adjustBase, valueDot);
    }
}
