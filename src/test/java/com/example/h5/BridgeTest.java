/*
 * Calls MainActivity's two JavaScript bridges the way the page would, then checks what reaches
 * HuosdkManager, TYRSDK, the pay screen and toasts. Bridge calls only queue work, so each test
 * idles the main looper before asserting. HuosdkManager keeps only the latest request, so a later
 * call in a test replaces what earlier asserts read. Order checking does real HTTP on a background
 * thread against a local server.
 */
package com.example.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentato.sdk.core.TYRSDK;
import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.RoleInfo;
import com.sdk.tysdk.bean.TYPayParam;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private MainActivity activity;
    private ShadowWebView page;

    @Before
    public void start() {
        // setup() runs the whole launch sequence through resume, and idling then runs what launch
        // posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The X5 view's first child is the system WebView, whose shadow exposes the registered
        // bridges.
        page = shadowOf((WebView) activity.mWebView.getChildAt(0));
    }

    private JSInterface android() {
        return (JSInterface) page.getJavascriptInterface("android");
    }

    private TYJS tyy() {
        return (TYJS) page.getJavascriptInterface("tyy_web_game");
    }

    @Test
    public void payFromThePage() {
        // The asserts tie field 9 to the order id, 10 to the price, 11 to the product name, 7 to
        // level and 8 to vip. Field 5 is the balance, as the empty-field case shows.
        android().doPay("Hero|s1|Server One|r9|12.5|Guild|30|2|order-77|6.0|60 diamonds");
        shadowOf(Looper.getMainLooper()).idle();
        CustomPayParam asked = HuosdkManager.getInstance().payParam;
        assertEquals("order-77", asked.cp_order_id);
        assertEquals(6.0f, asked.product_price, 0);
        assertEquals("60 diamonds", asked.product_name);
        assertEquals(30, asked.roleinfo.role_level);
        assertEquals(2, asked.roleinfo.role_vip);
        // showPay always answers with a payment error, so TYRSDK must still read unpaid.
        assertFalse(TYRSDK.getInstance().paid);

        PaymentCallbackInfo info = new PaymentCallbackInfo();
        info.money = 6.0;
        // Calling the listener that MainActivity gave showPay takes the success path, which must
        // mark TYRSDK paid with money 6.0.
        HuosdkManager.getInstance().paymentListener.paymentSuccess(info);
        assertTrue(TYRSDK.getInstance().paid);
        assertEquals(6.0, TYRSDK.getInstance().payBean.money, 0);
    }

    @Test
    public void roleReportFromThePage() {
        // Fields in order: type, level, vip, balance, role name, server id, server name, role id,
        // party.
        android().uploadInfo("2|30|2|12.5|Hero|s1|Server One|r9|Guild");
        shadowOf(Looper.getMainLooper()).idle();
        RoleInfo role = HuosdkManager.getInstance().roleInfo;
        assertEquals(2, role.role_type);
        assertEquals(30, role.role_level);
        assertEquals(2, role.role_vip);
        assertEquals(12.5f, role.role_balence, 0);
        assertEquals("Hero", role.role_name);
        assertEquals("s1", role.server_id);
        assertEquals("Server One", role.server_name);
        assertEquals("r9", role.role_id);
        assertEquals("Guild", role.party_name);
    }

    @Test
    public void numbersThatAreNoNumbersBecomeDefaults() {
        android().doPay("Hero|s1|Server One|r9|12.5|Guild|high|gold|order-78|6.0|60 diamonds");
        // Unparsable level, vip and balance must become 0 rather than throw. Type 4 ends as 1,
        // while type 2 in the test above was kept.
        android().uploadInfo("4|high|gold|much|Hero|s1|Server One|r9|Guild");
        shadowOf(Looper.getMainLooper()).idle();
        RoleInfo payRole = HuosdkManager.getInstance().payParam.roleinfo;
        assertEquals(0, payRole.role_level);
        assertEquals(0, payRole.role_vip);
        RoleInfo role = HuosdkManager.getInstance().roleInfo;
        assertEquals(1, role.role_type);
        assertEquals(0, role.role_level);
        assertEquals(0, role.role_vip);
        assertEquals(0f, role.role_balence, 0);

        android().doPay("Hero|s1|Server One|r9||Guild|30|2|order-79|6.0|60 diamonds");
        // An empty balance gives 0f, and type "x" also gives 1; role id r10 shows this report was
        // stored.
        android().uploadInfo("x|30|2|12.5|Hero|s1|Server One|r10|Guild");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, HuosdkManager.getInstance().payParam.roleinfo.role_balence, 0);
        assertEquals("r10", HuosdkManager.getInstance().roleInfo.role_id);
        assertEquals(1, HuosdkManager.getInstance().roleInfo.role_type);

        TYRSDK.getInstance().paid = true;
        // With an empty price the request must not reach showPay, so payParam keeps order-79. The
        // paid flag set above is still reset to false.
        android().doPay("Hero|s1|Server One|r9|12.5|Guild|30|2|order-80||60 diamonds");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order-79", HuosdkManager.getInstance().payParam.cp_order_id);
        assertFalse(TYRSDK.getInstance().paid);
    }

    @Test
    public void orderCheckOpensThePayScreenOrSaysItFailed() throws Exception {
        // Port 0 picks a free port, which is read back into base. Only /order has a handler, so
        // /missing gets a 404.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/order", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"order_id\":\"T100\",\"amount\":\"10.00\",\"real_amount\":\"8.00\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            tyy().checkorder(base + "/order");
            Intent started = null;
            // The answer is posted to the main looper, which advances only when idled, so this
            // loop sleeps and idles for up to 10 seconds. On timeout started stays null and the
            // next line throws.
            for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                started = shadowOf(activity).getNextStartedActivity();
            }
            TYPayParam param = (TYPayParam) started.getSerializableExtra("pay_param");
            assertEquals("T100", param.order_no);
            assertEquals(10.0, param.money, 0);
            assertEquals("8.00", param.real_amount);
            // 8.00 / 10.00 = 0.8, compared as a float within 1e-6.
            assertEquals(0.8f, param.rate, 1e-6);
            PAct screen = Robolectric.buildActivity(PAct.class, started).setup().get();
            assertEquals("订单号: T100", ((TextView) screen.findViewById(R.id.order_no)).getText().toString());
            assertEquals("折扣: 0.8", ((TextView) screen.findViewById(R.id.rate)).getText().toString());
            assertEquals("实付: 8.00", ((TextView) screen.findViewById(R.id.real_amount)).getText().toString());

            // The 404 leaves NetHandler without a body, so the failure callback runs and
            // MainActivity shows the toast.
            tyy().checkorder(base + "/missing");
            for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("失败支付", ShadowToast.getTextOfLatestToast());
            // The pay Intent was already taken above, so null means the failure started no screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void pageHidesTheGameView() {
        // Expects INVISIBLE, which hides the view but keeps its layout space, once the posted
        // change runs.
        tyy().setViewGone();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.mWebView.getVisibility());
    }
}
