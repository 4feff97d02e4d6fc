/*
 * Launches the app by hand and asserts nothing. It builds MainActivity through create, start and
 * resume, then drains the main looper so posted work runs. It prints the URL loaded into the inner
 * system WebView and whether the float view is on screen.
 */
package com.example.h5;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sdk.tysdk.TYFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Start of the app: Robolectric stands for the Android host. Run with
 * mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView page = (android.webkit.WebView) activity.mWebView.getChildAt(0);
        System.out.println("game view: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("float view shows: "
                + (activity.getWindow().getDecorView().findViewWithTag(TYFactory.FLOAT_VIEW_TAG) != null));
    }
}
