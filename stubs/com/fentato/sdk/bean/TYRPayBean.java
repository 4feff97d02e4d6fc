/* Stand-in for the relay SDK's pay result bean. */
package com.fentato.sdk.bean;

public class TYRPayBean {
    public double money;
    public String payID;

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayID(String payID) {
        this.payID = payID;
    }
}
