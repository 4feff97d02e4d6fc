/*
 * Hosts an H5 game in a full-screen web view and connects it to a login and payment SDK. onCreate
 * reads config_p.json from assets, fills mTyParam and the jump URL, then calls doInit; a
 * successful init calls doLogin, and a successful login loads the game page with the member id and
 * user token. The static handler takes pipe-delimited strings, routing what 1 to doPay, which
 * opens the SDK pay dialog and reports the result to TYRSDK, and what 2 to uploadInfo, which
 * submits role data. The float view is shown in onResume and removed in onStop, and the user is
 * logged out in onDestroy.
 */
package com.example.h5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYFactory;
import com.sdk.tysdk.bean.TYParam;
import com.sdk.tysdk.bean.TYPayParam;
import com.sdk.tysdk.handle.NetHandler;
import com.sdk.tysdk.interfaces.NetCallBack;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;
import com.sdk.tysdk.utils.JsonUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.fentato.sdk.bean.TYRPayBean;
import com.fentato.sdk.core.TYRSDK;
import com.fentato.sdk.net.TYRNetHandler;
import com.fentato.sdk.net.TYR_KA;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Set from the AppId key of sdk_p in onCreate.
     */
    private String appid;
    /**
     * The sdk_p object of the asset config. It supplies the TY keys here, UrlId after login, and
     * the game and agent ids in doH5Pager.
     */
    private JSONObject mSdk_p;
    /**
     * Screen height and width in pixels, captured once in onCreate.
     */
    private int height;
    private int width;
    public X5WebView mWebView;
    private JSONObject mJsonObject;
    private String configJson;
    String config_file_name = "config_p.json";
    /**
     * onCreate appends TY_APPID to this, so the final value ends in game_id= followed by that id.
     */
    String url = "https://m.h5portal.example/index/h5game_jump.html?game_id=";
    private TYParam mTyParam = new TYParam();
    /**
     * synCookies writes this value as the login cookie. It starts empty.
     */
    String mUser_token = "";

    /**
     * Static, so every instance shares it. The no-argument Handler binds to the looper of the
     * thread that first initializes MainActivity. msg.obj must be a '|'-joined string, and codes
     * other than 1 and 2 are ignored.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    doPay(msg.obj);
                    break;
                case 2:
                    uploadInfo(msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    // Parses a decimal integer, null when the text is not a number
    private static Integer parseIntOrNull(String value) {
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Parses a decimal number, null when the text is not a number
    private static Float parseFloatOrNull(String value) {
        try {
            return Float.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void doPay(Object obj) {
        Log.e("TYLOG", "pay begin" + obj);

        // Field order: 0 role name, 1 server id, 2 server name, 3 role id, 4 balance, 5 party
        // name, 6 level, 7 vip, 8 cp order id, 9 price, 10 product name. split drops trailing
        // empty fields, so an empty product name at the end leaves 10 elements, and reading s[10]
        // then throws.
        String[] s = obj.toString().split("\\|");
        Integer role_level = parseIntOrNull(s[6]);
        Integer role_vip = parseIntOrNull(s[7]);
        Float role_balence = parseFloatOrNull(s[4]);
        Float product_price = parseFloatOrNull(s[9]);
        // Price is the only field whose parse failure cancels the payment. It reports a failed
        // result with an empty bean and opens no dialog. A bad balance, level or vip becomes 0
        // instead.
        if (product_price == null) {
            TYRSDK.getInstance().setPayResult(false, new TYRPayBean());
            return;
        }
        RoleInfo mRoleInfo = new RoleInfo();
        mRoleInfo.setRole_name(s[0]);//角色名
        mRoleInfo.setServer_id(s[1]);//区服id
        mRoleInfo.setServer_name(s[2]);//区服名
        mRoleInfo.setRole_id(s[3]);
        mRoleInfo.setRole_balence(role_balence != null ? role_balence : 0);//余额
        // Creation and modification times are both the current epoch time in whole seconds,
        // written as a string.
        mRoleInfo.setRolelevel_ctime(System.currentTimeMillis() / 1000 + "");//创建时间
        mRoleInfo.setRolelevel_mtime(System.currentTimeMillis() / 1000 + "");//修改时间
        mRoleInfo.setParty_name(s[5]);//公会名
        mRoleInfo.setRole_level(role_level != null ? role_level : 0);//角色等级
        mRoleInfo.setRole_vip(role_vip != null ? role_vip : 0);//vip等级
        CustomPayParam param = new CustomPayParam();
        param.setCp_order_id(s[8]);//cp订单号
        param.setProduct_price(product_price);//价格
        // The order is always a single item with product id "1" and an exchange rate of 1, so the
        // price is the full charge.
        param.setProduct_count(1);//数量
        param.setProduct_id("1");//商品ID
        param.setProduct_name(s[10]);//商品名称
        param.setProduct_desc("钻石");//商品描述
        param.setExchange_rate(1);//游戏币比例
        param.setCurrency_name("");//游戏币
        param.setExt("穿透");//扩展字断
        param.setRoleinfo(mRoleInfo);
        Log.e("TYLOG", "pay params");
        // The dialog result arrives asynchronously. Both branches forward it to TYRSDK, so the
        // caller gets an outcome whether the payment succeeds or fails.
        HuosdkManager.getInstance().showPay(param, new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo info) {
                //付款成功回调
                Log.e("TAG", info.toString());
                double money = info.money;
                TYRPayBean tyrPayBean = new TYRPayBean();
                // The amount comes from the SDK callback rather than the requested price, and the
                // pay id is left empty.
                tyrPayBean.setMoney(money);
                tyrPayBean.setPayID("");
                TYRSDK.getInstance().setPayResult(true, tyrPayBean);
            }

            @Override
            public void paymentError(PaymentErrorMsg msg) {
                Log.e("TAG", msg.toString());
                TYRSDK.getInstance().setPayResult(false, new TYRPayBean());
            }
        });
    }

    public static void uploadInfo(Object obj) {
        Log.e("TYLOG", "upload begin" + obj);
        // Field order: 0 role type, 1 level, 2 vip, 3 balance, 4 name, 5 server id, 6 server name,
        // 7 role id, 8 party name. At least 9 fields are required.
        String[] s = obj.toString().split("\\|");
        RoleInfo mRoleInfo = new RoleInfo();
        Integer role_type = parseIntOrNull(s[0]);
        // Only types 1, 2, 3 and 5 pass through. Non-numeric text or any other value, such as 4,
        // is stored as 1.
        switch (role_type != null ? role_type : 1) {
            case 1:
                mRoleInfo.setRole_type(1);
                break;
            case 2:
                mRoleInfo.setRole_type(2);
                break;
            case 3:
                mRoleInfo.setRole_type(3);
                break;
            case 5:
                mRoleInfo.setRole_type(5);
                break;
            default:
                mRoleInfo.setRole_type(1);
                break;
        }
        Integer role_level = parseIntOrNull(s[1]);
        Integer role_vip = parseIntOrNull(s[2]);
        float roleBalance = 0.0f;
        // A balance that fails to parse is logged and stays 0.0, so the submission still goes
        // ahead.
        try {
            roleBalance = Float.parseFloat(s[3]);//余额
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("余额转换异常", "");
        }
        mRoleInfo.setRole_name(s[4]);//角色名
        mRoleInfo.setServer_id(s[5]);//区服id
        mRoleInfo.setServer_name(s[6]);//区服名
        mRoleInfo.setRole_id(s[7]);//角色id
        mRoleInfo.setRole_balence(roleBalance);//余额
        mRoleInfo.setRole_level(role_level != null ? role_level : 0);//角色等级
        mRoleInfo.setRole_vip(role_vip != null ? role_vip : 0);//vip等级
        mRoleInfo.setRolelevel_ctime(System.currentTimeMillis() / 1000 + "");//创建时间
        mRoleInfo.setRolelevel_mtime(System.currentTimeMillis() / 1000 + "");//修改时间
        mRoleInfo.setParty_name(s[8]);//公会名
        // The outcome is only logged, and nothing is retried or reported back to the page.
        HuosdkManager.getInstance().setRoleInfo(mRoleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
                Log.d(TYEvent.TAG, "submitSuccess() called");
            }

            @Override
            public void submitFail(String s) {
                Log.d(TYEvent.TAG, "submitFail() called with: s = [" + s + "]");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        height = getWindowManager().getDefaultDisplay().getHeight();
        width = this.getWindowManager().getDefaultDisplay().getWidth();

        setContentView(R.layout.main_webview);

        // Clears all stored cookies before the page loads, so no earlier session carries over.
        removeCookie(MainActivity.this);

        mWebView = findViewById(R.id.webview);
        // The page can reach two bridges: JSInterface as "android" here, and TYJS as
        // "tyy_web_game" added in setWebView.
        mWebView.addJavascriptInterface(new JSInterface(this), "android");

        setWebView(mWebView);
        configJson = readAssetsJson(this, config_file_name);

        try {
            mJsonObject = new JSONObject(configJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The config must contain an sdk_p object. The optString reads below return "" for missing
        // keys.
        mSdk_p = mJsonObject.optJSONObject("sdk_p");

        mTyParam.TY_APPID = mSdk_p.optString("TY_APPID");
        mTyParam.TY_CLIENTID = mSdk_p.optString("TY_CLIENTID");
        mTyParam.TY_CLIENTKEY = mSdk_p.optString("TY_CLIENTKEY");

        appid = mSdk_p.optString("AppId");
        // Passes the sdk_p value under key "a" to TYR_KA before any SDK call.
        TYR_KA.K = mSdk_p.optString("a");
        url += mTyParam.TY_APPID;

        // Starts the chain init, then login, then page load. The page URL is set only in the login
        // callback.
        doInit();

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onStop, so the floating view appears only while the activity is visible.
        TYFactory.getTYApi().showFloatView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TYFactory.getTYApi().removeFloatView(this);
    }

    /**
     * Returns "" for a null context, an empty name or any IO error, so callers can't tell a
     * missing file from an empty one.
     */
    public static String readAssetsJson(Context context, String jsonFullName) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(jsonFullName)) {
            return "";
        }
        String result = "";
        InputStream is;
        try {
            is = context.getAssets().open(jsonFullName);
            // The buffer is sized from available(), and one read call is expected to fill it.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            result = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    //设置WEBVIEW
    void setWebView(X5WebView mWebView) {
        // JavaScript and DOM storage are on, caching is off, and the user agent is replaced
        // entirely by "tyy_web_game". On API 21 and later, mixed HTTP content is blocked.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setUserAgentString("tyy_web_game");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebChromeClient(new WebChromeClient());
        // Remote debugging of page contents is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWebView.setWebViewClient(new WebViewClient() {
            // Logs the requested URL and blocks the navigation
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("TYYTAG", url);
                return true;
            }
        });
        // Registers TYJS with the view itself, so the bridge can act back on the page.
        mWebView.addJavascriptInterface(new TYJS(this, mWebView), "tyy_web_game");
    }

    //webview中的cookies
    public void synCookies(Context context, String mUrl) {
        // Removes session cookies, then sets tianyuyou_logininfo to the current mUser_token for
        // the portal domain. The mUrl argument is not read.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(".h5portal.example", "tianyuyou_logininfo=" + mUser_token);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 移除cookie
     */
    private void removeCookie(Context context) {

        // createInstance must run before CookieSyncManager.getInstance. sync then flushes the
        // removal.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means holding Back opens only one dialog. Returning
        // true consumes the key, so Back never closes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new AlertDialog.Builder(this)
                    .setTitle("确定要退出吗?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // On confirm, the home screen is launched, the activity
                                    // finishes, and System.exit ends the process.
                                    Intent home = new Intent(Intent.ACTION_MAIN);
                                    home.addCategory(Intent.CATEGORY_HOME);
                                    home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(home);
                                    finish();
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void checkorder(String mHttp_Url) {
        // The success payload is a JSON string parsed into PayBean. rate is real_amount divided by
        // amount, so amount "10" and real_amount "8" give 0.8, and the result is opened in PAct.
        NetHandler.checkorder(mHttp_Url, new NetCallBack() {
            @Override
            public <T> void onInitSuccess(T o) {
                PayBean mPayBean = JsonUtil.parseJsonToBean((String) o, PayBean.class);
                TYPayParam mTyPayParam = new TYPayParam();
                mTyPayParam.order_no = mPayBean.order_id;
                mTyPayParam.money = Double.parseDouble(mPayBean.amount);
                mTyPayParam.real_amount = mPayBean.real_amount;
                double realAmount = Double.parseDouble(mPayBean.real_amount);
                double amount = Double.parseDouble(mPayBean.amount);
                double rate = realAmount / amount;
                mTyPayParam.rate = (float)rate;


                PAct.newInstance(MainActivity.this,mTyPayParam);

            }

            @Override
            public <T> void onInitFail(T o) {
                // On failure, only a long toast is shown.
                Toast.makeText(MainActivity.this, "失败支付", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {

        // Logs out through TYFactory before super.onDestroy. The callback hands back this
        // activity.
        TYFactory.getTYApi().LogOut(this, new UserLoginOutFinishCallBack() {
            @Override
            public Activity LoginOut() {
                return MainActivity.this;
            }
        });

        super.onDestroy();
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Logout results are ignored.
        HuosdkManager.getInstance().addLogoutListener(new OnLogoutListener() {
            @Override
            public void logoutSuccess(int i, String s, String s1) {

            }

            @Override
            public void logoutError(int i, String s, String s1) {

            }
        });
        doAddLis();
        // Listeners are registered before showLogin, so the login result always has a receiver.
        HuosdkManager.getInstance().showLogin(false);
    }

    private void doAddLis() {
        HuosdkManager.getInstance().addLoginListener(new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack data) {
                // Builds the game URL from UrlId plus the member id and user token from the login
                // callback, and loads it in the web view.
                String urlId = mSdk_p.optString("UrlId");
                mSdk_p.optString("AgentAppid");
                Log.e("TAG", "https://release.h5portal.example/h5game/" + urlId + ".html?mem_id=" + data.mem_id + "&user_token=" + data.user_token);
                mWebView.loadUrl("https://release.h5portal.example/h5game/" + urlId + ".html?mem_id=" + data.mem_id + "&user_token=" + data.user_token);
            }

            @Override
            public void loginError(LoginErrorMsg msg) {

            }
        });
    }

    /**
     * Reads game_id, agent_id and agent_app_id from sdk_p and passes them to
     * TYRNetHandler.getHtmlURL. The user_token argument and any result are not used.
     */
    private void doH5Pager(String user_token) {
        String game_id = mSdk_p.optString("game_id");
        String agent_id = mSdk_p.optString("agent_id");
        String app_id = mSdk_p.optString("agent_app_id");
        TYRNetHandler.getHtmlURL(game_id, agent_id, app_id);

    }

    private void doInit() {
        // Only initSuccess continues to login. An init error leaves the app on an empty page.
        HuosdkManager.getInstance().initSdk(MainActivity.this, new OnInitSdkListener() {
            @Override
            public void initSuccess(String s, String s1) {
                doLogin();
            }

            @Override
            public void initError(String s, String s1) {

            }
        });
    }

    public void setViewGone() {
        // INVISIBLE hides the page but keeps its layout space, unlike GONE.
        mWebView.setVisibility(View.INVISIBLE);
    }
}
