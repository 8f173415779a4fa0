/*
 * Holds one closed order as reported: prices, fees, profit and times are strings, and only the
 * quantity is numeric. No method parses or checks a value, and the overType codes are declared
 * here but nothing in the class compares against them.
 */
package com.pelbelio.rfx.entity;

/**
 * 历史订单实体类
 *
 *
 */
public class HistoryOrder extends BaseEntity {

    /**
     * Values overType may hold; any other string is stored unchanged, since setOverType does not
     * check it.
     */
    public static final String AUTO = "0"; // 平仓类型 自动
    public static final String MANUAL = "1"; // 平仓类型 手动
    public static final String STORAGE = "2"; // 平仓类型 递延费强制平仓
    private static final long serialVersionUID = -3898171379168681389L;
    /**
     * Kept apart from orderId, which holds the order number; both are plain strings with no format
     * check.
     */
    private String historyOrderId;// 历史订单号
    private String productName;// 商品名称
    private String productCode;// 商品代码
    /**
     * Prices are kept as text, so sorting or arithmetic needs parsing by the caller, and an unset
     * price is null.
     */
    private String orderPrice;// 开仓价格
    private String overPrice;// 平仓价格
    private String orderType;// 开仓类型
    private String overType;// 平仓类型 0: 自动 1: 手动 2: 递延费强制平仓
    private String profitValue;// 盈亏金额
    private String tradeFee;// 手续费
    private String storageFee;// 递延费
    private String overTime;// 平仓时间
    private String orderTime;// 开仓时间
    private String orderId;//订单编号
    private String productMoney;//占用金额
    private String profitPrice;//止盈价格
    private String lossPrice;//止损价格
    /**
     * The only numeric field, so it needs no parsing to compute with; it is 0.0 until set.
     */
    private double quantity;//开仓数量

    public String getHistoryOrderId() {
        return historyOrderId;
    }


    public void setHistoryOrderId(String historyOrderId) {
        this.historyOrderId = historyOrderId;
    }


    public String getProductName() {
        return productName;
    }


    public void setProductName(String productName) {
        this.productName = productName;
    }


    public String getProductCode() {
        return productCode;
    }


    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }


    public String getOrderPrice() {
        return orderPrice;
    }


    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }


    public String getOverType() {
        return overType;
    }


    public void setOverType(String overType) {
        this.overType = overType;
    }


    public String getOverPrice() {
        return overPrice;
    }


    public void setOverPrice(String overPrice) {
        this.overPrice = overPrice;
    }


    public String getOrderType() {
        return orderType;
    }


    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public String getProfitValue() {
        return profitValue;
    }


    public void setProfitValue(String profitValue) {
        this.profitValue = profitValue;
    }


    public String getTradeFee() {
        return tradeFee;
    }


    public void setTradeFee(String tradeFee) {
        this.tradeFee = tradeFee;
    }


    public String getStorageFee() {
        return storageFee;
    }


    public void setStorageFee(String storageFee) {
        this.storageFee = storageFee;
    }


    public String getOverTime() {
        return overTime;
    }


    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }


    public String getOrderTime() {
        return orderTime;
    }


    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }


    public String getOrderId() {
        return orderId;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getProductMoney() {
        return productMoney;
    }


    public void setProductMoney(String productMoney) {
        this.productMoney = productMoney;
    }


    public double getQuantity() {
        return quantity;
    }


    /**
     * Takes an int, so a fractional quantity cannot be stored through this setter; the value is
     * widened on assignment, e.g. setQuantity(3) makes getQuantity return 3.0.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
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
}
