/*
 * Holds one pending order: product, price, quantity, validity, stop-loss and take-profit prices,
 * order kind, order time and frozen funds. Every value but quantity is kept as text, so callers
 * parse prices and amounts themselves. The members are plain getter and setter pairs with no
 * checks and no defaults.
 */
package com.pelbelio.rfx.entity;

/**
 * 挂单实体类
 */
public class HoldOrder extends BaseEntity {

    /**
     * Fixed so serialized instances still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 3000336116895104248L;
    private String holdOrderId;// 挂单编号
    private String productCode;// 商品代码
    private String productName;// 商品名称
    /**
     * Kept as text; parse it, e.g. with BigDecimal, before any arithmetic or comparison.
     */
    private String holdPrice;// 挂单价格
    /**
     * The only numeric field, a double, so fractional quantities are held as they are.
     */
    private double quantity;// 数量
    private String validTime;// 有效期
    /**
     * Null until set; nothing here fills in a missing stop-loss or take-profit.
     */
    private String lossPrice;// 止损价格
    private String profitPrice;// 止盈价格
    /**
     * Text, so test it with equals against "0" or "1", not as a number.
     */
    private String orderType;// 委托类型 0: 订货 1: 回收
    private String orderTime;// 委托时间
    private String frozenMoney;// 冻结资金

    public String getHoldOrderId() {
        return holdOrderId;
    }

    public void setHoldOrderId(String holdOrderId) {
        this.holdOrderId = holdOrderId;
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

    public String getHoldPrice() {
        return holdPrice;
    }

    public void setHoldPrice(String holdPrice) {
        this.holdPrice = holdPrice;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public String getLossPrice() {
        return lossPrice;
    }

    public void setLossPrice(String lossPrice) {
        this.lossPrice = lossPrice;
    }

    public String getProfitPrice() {
        return profitPrice;
    }

    public void setProfitPrice(String profitPrice) {
        this.profitPrice = profitPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }
}
