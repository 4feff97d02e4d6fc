/*
 * Checks MainActivity's lifecycle duties under Robolectric. Launch must sign in and load the game
 * page with fixed WebView settings and both bridges. Resume shows the float view and stop removes
 * it, back asks before leaving, and destroy logs out. Two helpers set the login cookie and read
 * assets. Each test starts from a fully set-up activity with the main looper drained.
 */
package com.example.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fentato.sdk.net.TYR_KA;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.TYFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // The controller is kept so tests can drive later lifecycle steps such as pause, stop and
        // destroy.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean floatViewShows() {
        // TYFactory adds the float view to the content view under this tag, so finding it means it
        // is showing.
        return activity.getWindow().getDecorView().findViewWithTag(TYFactory.FLOAT_VIEW_TAG) != null;
    }

    @Test
    public void launchSignsInAndLoadsTheGamePage() {
        ShadowWebView page = shadowOf((WebView) activity.mWebView.getChildAt(0));
        String url = page.getLastLoadedUrl();
        // mem_id 10001 comes from showLogin, and the token is a UUID with its hyphens removed, 32
        // hex characters that \w+ matches.
        assertTrue(url, url.matches("https://release\\.h5portal\\.example/h5game/4001\\.html\\?mem_id=10001&user_token=\\w+"));
        WebSettings settings = ((WebView) activity.mWebView.getChildAt(0)).getSettings();
        assertEquals("tyy_web_game", settings.getUserAgentString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertTrue(page.getJavascriptInterface("android") instanceof JSInterface);
        assertTrue(page.getJavascriptInterface("tyy_web_game") instanceof TYJS);
        // The key holder must have been filled during launch.
        assertEquals("sample_a_key", TYR_KA.K);
    }

    @Test
    public void floatViewShowsOnResumeAndGoesOnStop() {
        assertTrue(floatViewShows());
        // Pause and stop must remove it; destroy is not needed for that.
        controller.pause().stop();
        assertFalse(floatViewShows());
    }

    @Test
    public void backKeyAsksAndCancelDismisses() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(dialog).getTitle().toString());
        // The negative button must only close the dialog and leave the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void destroyLogsOutWithTheActivity() {
        // TYFactory.LogOut logs "LogOut: " plus whatever the callback returns. A match with the
        // activity's own toString proves that MainActivity's callback returned this activity.
        controller.pause().stop().destroy();
        boolean loggedOut = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TYEvent.TAG)) {
            loggedOut |= item.msg.equals("LogOut: " + activity);
        }
        assertTrue(loggedOut);
    }

    @Test
    public void synCookiesSetsTheLoginCookie() {
        activity.synCookies(activity, "http://release.h5portal.example/");
        String cookie = CookieManager.getInstance().getCookie(".h5portal.example");
        assertNotNull(cookie);
        // Only the login-info cookie name is checked, not its value.
        assertTrue(cookie, cookie.contains("tianyuyou_logininfo="));
    }

    @Test
    public void readAssetsJsonGivesTextOrEmpty() {
        assertTrue(MainActivity.readAssetsJson(activity, "config_p.json").contains("\"sdk_p\""));
        // An empty name and an absent asset must both return "" instead of throwing.
        assertEquals("", MainActivity.readAssetsJson(activity, ""));
        assertEquals("", MainActivity.readAssetsJson(activity, "missing.json"));
    }
}
