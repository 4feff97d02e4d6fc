/*
 * Page JavaScript bridge: doPay and uploadInfo pass their raw string to MainActivity.handler as
 * message 1 or 2, which moves the work onto that handler's thread.
 */
package com.example.h5;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 游戏页面的桥 "android": 支付与角色上报交给 MainActivity.handler 在主线程处理
 */
public class JSInterface {

    public JSInterface(Context context) {
    }

    @JavascriptInterface
    public void doPay(String info) {
        MainActivity.handler.obtainMessage(1, info).sendToTarget();
    }

    @JavascriptInterface
    public void uploadInfo(String info) {
        MainActivity.handler.obtainMessage(2, info).sendToTarget();
    }
}
