/* Stand-in for the relay SDK's core (it can't be had here): keeps and logs the last pay result. */
package com.fentato.sdk.core;

import android.util.Log;

import com.fentato.sdk.bean.TYRPayBean;

public class TYRSDK {

    private static final TYRSDK INSTANCE = new TYRSDK();

    public boolean paid;
    public TYRPayBean payBean;

    public static TYRSDK getInstance() {
        return INSTANCE;
    }

    public void setPayResult(boolean paid, TYRPayBean payBean) {
        this.paid = paid;
        this.payBean = payBean;
        Log.d("TYRSDK", "pay result: paid=" + paid + ", money=" + payBean.money);
    }
}
