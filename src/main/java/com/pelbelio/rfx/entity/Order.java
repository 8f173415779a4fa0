/*
 * Holds one current order, with its prices, fees, margin and profit as strings and two quantities
 * as doubles. It only stores values: nothing here parses, checks or derives one field from
 * another, so profitLoss, lossPrice and profitPrice keep whatever their setters last received.
 */
package com.pelbelio.rfx.entity;

/**
 * 当前委托实体类
 *
 *
 */
public class Order extends BaseEntity {

    /**
     * Two order codes; no method in this class compares any field against them.
     */
    public static final String ORDERING = "0";
    public static final String RECOVER = "1";
    private static final long serialVersionUID = 817851092779272543L;
    private String orderId; //订单编号
    private String priceCode; //行情代码
    private String productName;//商品名称
    private String productCode;//商品代码
    private String orderPrice;//委托价格
    /**
     * quantity and useQuantity are the only numeric fields and are 0.0 until set.
     */
    private double quantity;
    private double useQuantity;
    /**
     * Stored as text like the other prices; an unset field is null rather than "0", unlike
     * Product's defaults.
     */
    private String realPrice;// 实时价格
    private String occMoney;//占用保证金
    private String lossPrice;//亏损（实时的）
    private String profitPrice;//盈利
    private String orderType;//委托类型
    private String orderTime;//委托时间
    private String tradeFee; //手续费
    private String storageFee;//递延费
    private String totalWeight;//总重量
    private String profitLoss;// 盈亏

    /**
     * Sets no field, so every string starts null and both quantities start at 0.0.
     */
    public Order() {
        super();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public void setPriceCode(String priceCode) {
        this.priceCode = priceCode;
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

    public double getQuantity() {
        return quantity;
    }

    /**
     * Takes an int while setUseQuantity takes a double, so quantity holds only whole numbers when
     * set here; setQuantity(5) makes getQuantity return 5.0.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getUseQuantity() {
        return useQuantity;
    }

    /**
     * Accepts any double, including fractions or values above quantity; nothing ties the two
     * together.
     */
    public void setUseQuantity(double useQuantity) {
        this.useQuantity = useQuantity;
    }

    public String getOccMoney() {
        return occMoney;
    }

    public void setOccMoney(String occMoney) {
        this.occMoney = occMoney;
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

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public void setProfitLoss(String profitLoss) {
        this.profitLoss = profitLoss;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
