/*
 * Holds the quote row for one product and fills it from a NewQuotationEntity. convertData needs a
 * Product set first: it copies the code and name from it, takes the quote's close as the sell
 * price, derives the buy price through MoneyFormula.getBuyPrice from the product's adjustBase and
 * priceDot, and writes both prices into this object and into the product. The previous sell price
 * decides the up or down type, so quotes must be passed in order.
 */
package com.pelbelio.rfx.entity;

import android.text.TextUtils;

import com.pelbelio.rfx.model.MoneyFormula;

/**
 * 行情商品数据
 * 
 * 
 */
public class QuotationProductEntity extends BaseEntity {

    /**
     * EQUAL and UP share the value 1, so upAndDownType cannot tell flat from rising; the field
     * note covers both with 1.
     */
    public static final int EQUAL = 1;
    public static final int UP = 1;
    public static final int DOWN = 2;
    private static final long serialVersionUID = -2636269866891018580L;
    private String quotationCode;// 行情代码
    private String name;// 商品名称

    private String buy;
    private String sell;
    /** 升降类型 1：平或升 2：降 */
    private int upAndDownType = EQUAL;
    private String time;
    /** 对应商品 */
    private Product product;

    public int getUpAndDownType() {
        return upAndDownType;
    }

    public void setUpAndDownType(int upAndDownType) {
        this.upAndDownType = upAndDownType;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getQuotationCode() {
        return quotationCode;
    }

    public void setQuotationCode(String quotationCode) {
        this.quotationCode = quotationCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns false without changing anything when product or quotationItem is null, and false
     * after any exception. Fields set before the failure keep their new values: a non-numeric
     * adjustBase, for example, leaves the new code and name in place.
     */
    public boolean convertData(NewQuotationEntity quotationItem) {
        boolean result = true;
        if (product != null && quotationItem != null) {
            try {
                // 上一次的卖价，用于判断升降
                float sellF = getFloat(getSell());
                setQuotationCode(product.getPriceCode());
                setName(product.getProductName());
                float adjustBase = Float.parseFloat(product.getAdjustBase());
                float priceDot = Float.parseFloat(product.getPriceDot());
                float closePrice = quotationItem.getClose();
                // 升降类型，1：平或升 2：降
                if (closePrice > sellF) {
                    // With a previous sell of "3.5" and a close of 3.6 the type becomes UP; an
                    // empty sell counts as 0, so the first positive close also gives UP.
                    setUpAndDownType(UP);
                } else if (closePrice < sellF) {
                    setUpAndDownType(DOWN);
                } else {
                    setUpAndDownType(EQUAL);
                }
                float buyPrice = MoneyFormula.getBuyPrice(closePrice, adjustBase, priceDot);
                setBuy(String.valueOf(buyPrice));
                String sellPrice = String.valueOf(closePrice);
                product.setBuyPrice(String.valueOf(buyPrice));
                product.setSellPrice(sellPrice);
                // Sell is replaced only after the comparison above; overwriting it first would
                // make every quote compare equal to itself.
                setSell(product.getSellPrice());

                setTime(quotationItem.getTime());

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }

        } else {
            result = false;
        }

        return result;
    }

    /**
     * Treats null or empty text as "0"; any other non-numeric text throws NumberFormatException,
     * which convertData catches.
     */
    public float getFloat(String decimalStr) {
        decimalStr = TextUtils.isEmpty(decimalStr) ? "0" : decimalStr;
        return Float.parseFloat(decimalStr);
    }
}
