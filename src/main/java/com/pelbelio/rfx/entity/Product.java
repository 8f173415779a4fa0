/*
 * Holds one product's trading settings and its latest buy and sell prices. Most numeric settings
 * are strings that start as "0", so parsing a field that was never set gives 0 instead of failing.
 * QuotationProductEntity.convertData parses adjustBase and priceDot and writes buyPrice and
 * sellPrice back here, and getNewDataDate replaces a null time with a placeholder when read.
 */
package com.pelbelio.rfx.entity;

/**
 * 商品信息类
 *
 *
 */
public class Product extends BaseEntity {
    /**
     * State codes for the state field; this class never compares state against them, and state has
     * no default, so it is null until set.
     */
    public static final String STATE_NORMAL = "0"; //正常
    public static final String STATE_QUOTED_PRICE = "1";//报价
    public static final String STATE_ORDERING = "2";//订货
    public static final String STATE_RECOVER = "3";//回款
    public static final String STATE_DISABLE = "4";//停用
    private static final long serialVersionUID = -5482985015894904338L;
    /**
     * The "0" defaults only cover fields that were never set; a setter given null stores null, and
     * a later Float.parseFloat on that field throws.
     */
    private String productCode = "0"; //商品代码
    private String productName = "0"; //商品名称
    private String goodsCode = "0";//贵金属代码
    private String priceCode = "0";//行情代码
    /**
     * convertData reads this as a float and passes it, with priceDot, to MoneyFormula.getBuyPrice;
     * a value such as "abc" makes convertData return false.
     */
    private String adjustBase = "0";//调整基数
    /**
     * adjustCount and unit are ints with no explicit default, so they start at 0.
     */
    private int adjustCount;// 调整点位数
    private String priceDot = "0";//行情点位
    private String valueDot = "0";//价值点位
    private String setBase = "0";//建仓基数
    private String holdBase = "0";//持仓基数
    private String ordeMoney = "0";//下单单位价值
    private String maxPrice = "0";//最大上下价格（元）
    private String minPrice = "0";//最小上下价格（元）
    private String maxTime;//最大持仓单位时间（ M）
    private String state;//商品状态
    private int unit;
    /**
     * Overwritten by convertData on each quote: buyPrice gets the computed buy price and sellPrice
     * the close price, both as String.valueOf of a float.
     */
    private String buyPrice = "0";//买价
    private String sellPrice = "0";//卖价
    /**
     * Placeholder meaning no data time yet; getNewDataDate puts it back whenever the field is
     * null.
     */
    private String newDataDate = "0000-00-00 00:00:00";// 行情数据中的最新时间

    public Product() {
    }

    /**
     * Reading has a side effect: a null field is set to the placeholder before returning, so after
     * any call the field is non-null, even if setNewDataDate(null) was called before.
     */
    public String getNewDataDate() {
        if (newDataDate == null) {
            newDataDate = "0000-00-00 00:00:00";
        }
        return newDataDate;
    }

    public void setNewDataDate(String newDataDate) {
        this.newDataDate = newDataDate;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
    }

    public String getAdjustBase() {
        return adjustBase;
    }

    public void setAdjustBase(String adjustBase) {
        this.adjustBase = adjustBase;
    }

    public int getAdjustCount() {
        return adjustCount;
    }

    public void setAdjustCount(int adjustCount) {
        this.adjustCount = adjustCount;
    }

    public String getPriceDot() {
        return priceDot;
    }

    public void setPriceDot(String priceDot) {
        this.priceDot = priceDot;
    }

    public String getValueDot() {
        return valueDot;
    }

    public void setValueDot(String valueDot) {
        this.valueDot = valueDot;
    }

    public String getSetBase() {
        return setBase;
    }

    public void setSetBase(String setBase) {
        this.setBase = setBase;
    }

    public String getHoldBase() {
        return holdBase;
    }

    public void setHoldBase(String holdBase) {
        this.holdBase = holdBase;
    }

    public String getOrdeMoney() {
        return ordeMoney;
    }

    public void setOrdeMoney(String ordeMoney) {
        this.ordeMoney = ordeMoney;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(String maxTime) {
        this.maxTime = maxTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

}
