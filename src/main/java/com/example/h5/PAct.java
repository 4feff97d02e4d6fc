/*
 * Shows one order on its own screen. newInstance packs a serializable TYPayParam into the starting
 * Intent under EXTRA_PARAM. onCreate reads it back and writes the order number, price, discount
 * and amount paid into four labels.
 */
package com.example.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sdk.tysdk.bean.TYPayParam;

/**
 * 支付页面: 显示订单号、价格、折扣与实付金额
 */
public class PAct extends Activity {

    /**
     * BridgeTest reads the same extra key from the Intent that order checking starts.
     */
    private static final String EXTRA_PARAM = "pay_param";

    public static void newInstance(Context context, TYPayParam param) {
        Intent intent = new Intent(context, PAct.class);
        intent.putExtra(EXTRA_PARAM, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pact);
        TYPayParam param = (TYPayParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        ((TextView) findViewById(R.id.order_no)).setText("订单号: " + param.order_no);
        ((TextView) findViewById(R.id.money)).setText("价格: " + param.money);
        ((TextView) findViewById(R.id.rate)).setText("折扣: " + param.rate);
        ((TextView) findViewById(R.id.real_amount)).setText("实付: " + param.real_amount);
    }
}
