/*
 * Holds an account's funds and bank-binding details, all as strings, and turns the binding state
 * code into a display label. Nothing here parses or checks the amounts, and getStateString is the
 * only method that reads a field to derive something, and it reads only state.
 */
package com.pelbelio.rfx.entity;

/**
 * 资金实体类
 *
 *
 */
public class FundInfo extends BaseEntity {

    private static final long serialVersionUID = 5986894710285730429L;
    /**
     * Binding state codes "0" to "4"; getStateString compares state against each of them, so a new
     * code needs both a constant and a branch there.
     */
    public static final String UN_BINDING = "0";
    public static final String AUDIT = "1";
    public static final String BINDING = "2";
    public static final String AUDIT_FAIL = "3";
    public static final String RESCISSION = "4";
    /**
     * These two codes reuse the values "0" and "1" of UN_BINDING and AUDIT but form a separate
     * set; no method in this class compares any field against them.
     */
    public static final String HUA_XIA_BANK = "0";
    public static final String NONG_YE_BANK = "1";
    private String cashUser;
    private String subUser;
    private String tanUser;
    private String state;
    /**
     * Amounts are kept as text, exactly as set; callers must parse them, and a field never set
     * stays null.
     */
    private String money;
    private String occMoney;
    private String frozenMoney;

    private String openBank;
    private String bankAccount;
    private String accountName;
    private String bankCard;
    private String conBankType;

    /**
     * Finds the label by calling equals on each constant rather than on state, so a null state
     * gives "" instead of a NullPointerException; an unknown code such as "9" also falls through
     * every branch and gives "".
     */
    public String getStateString() {
        String stateStr = "";
        if (UN_BINDING.equals(state)) {
            stateStr = "未绑定";
        } else if (AUDIT.equals(state)) {
            stateStr = "审核中";
        } else if (BINDING.equals(state)) {
            stateStr = "绑定成功";
        } else if (AUDIT_FAIL.equals(state)) {
            stateStr = "审核失败";
        } else if (RESCISSION.equals(state)) {
            stateStr = "已解约";
        }

        return stateStr;
    }

    public String getCashUser() {
        return cashUser;
    }

    public void setCashUser(String cashUser) {
        this.cashUser = cashUser;
    }

    public String getSubUser() {
        return subUser;
    }

    public void setSubUser(String subUser) {
        this.subUser = subUser;
    }

    public String getTanUser() {
        return tanUser;
    }

    public void setTanUser(String tanUser) {
        this.tanUser = tanUser;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOccMoney() {
        return occMoney;
    }

    public void setOccMoney(String occMoney) {
        this.occMoney = occMoney;
    }

    public String getFrozenMoney() {
        return frozenMoney;
    }

    public void setFrozenMoney(String frozenMoney) {
        this.frozenMoney = frozenMoney;
    }

    public String getConBankType() {
        return conBankType;
    }

    public void setConBankType(String conBankType) {
        this.conBankType = conBankType;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }
}
