/*
 * Stand-in for the XF H5 pay SDK's order: it keeps what the game sets.
 */
package com.xf.h5pay.bean;

public class XFPayBean {
    private String amount, appname, extern, goods;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    @Override
    public String toString() {
        return extern + " " + goods + " " + amount + " " + appname;
    }
}
