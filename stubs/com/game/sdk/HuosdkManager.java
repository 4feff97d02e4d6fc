/*
 * Stand-in for the Huo game SDK's HuosdkManager (a sign-in and billing service that can't be had
 * here). Init and sign-in succeed at once; billing always answers unpaid. It keeps what it was
 * last asked, so that a test can read it.
 */
package com.game.sdk;

import android.content.Context;
import android.util.Log;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

public class HuosdkManager {

    private static final String TAG = "HuosdkManager";
    private static final HuosdkManager INSTANCE = new HuosdkManager();

    private OnLoginListener loginListener;
    private OnLogoutListener logoutListener;
    public CustomPayParam payParam;
    public OnPaymentListener paymentListener;
    public RoleInfo roleInfo;

    public static HuosdkManager getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, OnInitSdkListener listener) {
        listener.initSuccess("0", "init success");
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void addLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public void showLogin(boolean isShowQuikLogin) {
        LogincallBack data = new LogincallBack();
        data.mem_id = "10001";
        data.user_token = UUID.randomUUID().toString().replace("-", "");
        Log.d(TAG, "signed in " + data.mem_id);
        loginListener.loginSuccess(data);
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        payParam = param;
        paymentListener = listener;
        listener.paymentError(new PaymentErrorMsg(-1, "billing is not available here: unpaid"));
    }

    public void setRoleInfo(RoleInfo info, SubmitRoleInfoCallBack callBack) {
        roleInfo = info;
        callBack.submitSuccess();
    }
}
