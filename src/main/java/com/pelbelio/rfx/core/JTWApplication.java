/*
 * Process-wide session store for a trading client, holding the login id, trading account, product
 * list, system configuration, quotation server address and port, funding info, user limits,
 * account balances and order lists. Each value has a plain getter and setter with no copying or
 * validation, so readers get exactly the object last stored. Object fields stay null and the port
 * stays 0 until a caller sets them, while the two money fields start at -1. onCreate opens the
 * default logger, and getProduct looks up a stored product by its code.
 */
package com.pelbelio.rfx.core;

import com.pelbelio.duck.rfx.core.DKApplication;
import com.pelbelio.duck.rfx.log.CLog;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.ConfigurationResEntity;
import com.pelbelio.rfx.entity.server.LoginResEntity;
import com.pelbelio.rfx.entity.server.MoneyStorageResEntity;

import java.util.ArrayList;

public class JTWApplication extends DKApplication {

    /**
     * Static and mutable, so it is shared by all code in the process; null until some caller
     * assigns it.
     */
    public static String BASE_URL = null;

    // 登录账号
    private String loginId;
    // 交易账户
    private String tradeAccount;
    // 品种
    private ArrayList<Product> productList;
    //system 配置信息
    private ArrayList<ConfigurationResEntity.Configuration> configurationList;
    // 需要的行情服务器地址
    private String quotationAddressIP;
    //需要的行情服务器端口
    private int quotationAddressPort;
    //配资信息
    private MoneyStorageResEntity.DataBodyImpl moneyStorage;

    private LoginResEntity.UserLimitInfo userLimitInfo;
    // 账户金额
    private double accountMoney = -1;
    //可用金额
    private  double availableMoney=-1;

    // 持仓单
    private ArrayList<Order> orders;
    //持单
    private ArrayList<HoldOrder> holdOrders;


    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once per process start, after super has done the framework
        // setup.
        CLog.openDefaultLogger();
    }
    /**
     * Linear scan with equals on each product code; with duplicate codes the first match wins.
     * When the list is null or nothing matches, a new empty Product is returned instead of null,
     * so a miss cannot be detected with a null check.
     */
    public Product getProduct(String productCode){
        ArrayList<Product> products=getProductList();
        if(products!=null){
            for(Product p:products){
                if(p.getProductCode().equals(productCode)){
                  return  p;
                }
            }
        }
        return new Product();
    }

    /**
     * Returns a constant false, overriding whatever the superclass decides.
     */
    @Override
    protected boolean isUncaughtException() {
        return false;
    }
    @Override
    protected Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        return super.getUncaughtExceptionHandler();
    }

    public LoginResEntity.UserLimitInfo getUserLimitInfo() {
        return userLimitInfo;
    }

    public void setUserLimitInfo(LoginResEntity.UserLimitInfo userLimitInfo) {
        this.userLimitInfo = userLimitInfo;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getTradeAccount() {
        return tradeAccount;
    }

    public void setTradeAccount(String tradeAccount) {
        this.tradeAccount = tradeAccount;
    }

    public ArrayList<Product> getProductList() {
        return productList;
    }

    /**
     * Stores the reference as given; changes made later through that list are seen by every reader
     * of this field.
     */
    public void setProductList(ArrayList<Product> productList) {

        this.productList = productList;
    }

    public ArrayList<ConfigurationResEntity.Configuration> getConfigurationList() {
        return  this.configurationList;
    }

    public void setConfigurationList(ArrayList<ConfigurationResEntity.Configuration> configurationList) {
        this.configurationList = configurationList;
    }

    public String getQuotationAddressIP() {
        return quotationAddressIP;
    }

    public void setQuotationAddressIP(String quotationAddressIP) {
        this.quotationAddressIP = quotationAddressIP;
    }

    /**
     * 0 until set, because int fields default to zero.
     */
    public int getQuotationAddressPort() {
        return quotationAddressPort;
    }

    public void setQuotationAddressPort(int quotationAddressPort) {
        this.quotationAddressPort = quotationAddressPort;
    }

    public MoneyStorageResEntity.DataBodyImpl getMoneyStorage() {
        return moneyStorage;
    }

    public void setMoneyStorage(MoneyStorageResEntity.DataBodyImpl moneyStorage) {
        this.moneyStorage = moneyStorage;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    /**
     * The list is kept by reference, not copied, so the caller and later readers share one object.
     */
    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    public ArrayList<HoldOrder> getHoldOrders() {
        return holdOrders;
    }

    public void setHoldOrders(ArrayList<HoldOrder> holdOrders) {
        this.holdOrders = holdOrders;
    }

    /**
     * -1 until setAccountMoney is called, which differs from a real zero balance.
     */
    public double getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(double accountMoney) {
        this.accountMoney = accountMoney;
    }

    /**
     * Same -1 starting value as the account amount.
     */
    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }
}
