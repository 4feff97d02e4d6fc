/*
 * Second page bridge: checkorder hands the url straight to MainActivity, while setViewGone posts
 * to the WebView so the view change runs on the UI thread rather than the bridge's thread.
 */
package com.example.h5;

import android.webkit.JavascriptInterface;

/**
 * 游戏页面的桥 "tyy_web_game": 订单查询与隐藏游戏页面
 */
public class TYJS {

    private MainActivity mActivity;
    private X5WebView mWebView;

    public TYJS(MainActivity activity, X5WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    @JavascriptInterface
    public void checkorder(String url) {
        mActivity.checkorder(url);
    }

    @JavascriptInterface
    public void setViewGone() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mActivity.setViewGone();
            }
        });
    }
}
