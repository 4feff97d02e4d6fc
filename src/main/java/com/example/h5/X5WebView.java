/*
 * Adds only the (Context, AttributeSet) constructor that layout inflation calls, passing both on
 * to the X5 WebView.
 */
package com.example.h5;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 游戏页面所在的X5 WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
