/*
 * Immutable holder for one payment request: the constructor takes all five values as strings and
 * only getters expose them, so a module's pay method reads the goods name, unit price, amount,
 * extn and appname from it.
 */
package com.pelnolio.define.bean;

/**
 * 支付信息，价格单位为分
 */
public class PaymentBean {
    private String goodsName;
    private String unitPrice;
    private String amount;
    private String extn;
    private String appname;

    public PaymentBean(String goodsName, String unitPrice, String amount, String extn, String appname) {
        this.goodsName = goodsName;
        this.unitPrice = unitPrice;
        this.amount = amount;
        this.extn = extn;
        this.appname = appname;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtn() {
        return extn;
    }

    public String getAppname() {
        return appname;
    }
}
