/*
 * Stand-in for the TY SDK's factory and its api (the TY SDK can't be had here): a small float
 * view on the activity's content, and log-out.
 */
package com.sdk.tysdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.interfaces.UserLoginOutFinishCallBack;

public class TYFactory {

    public static final String FLOAT_VIEW_TAG = "ty_float_view";
    private static final TYFactory API = new TYFactory();

    public static TYFactory getTYApi() {
        return API;
    }

    public void showFloatView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.findViewWithTag(FLOAT_VIEW_TAG) != null) {
            return;
        }
        TextView floatView = new TextView(activity);
        floatView.setTag(FLOAT_VIEW_TAG);
        floatView.setText("TY");
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0xE6, 0x5C, 0x00));
        floatView.setPadding(24, 24, 24, 24);
        content.addView(floatView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void removeFloatView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View floatView = content.findViewWithTag(FLOAT_VIEW_TAG);
        if (floatView != null) {
            content.removeView(floatView);
        }
    }

    public void LogOut(Activity activity, UserLoginOutFinishCallBack callBack) {
        removeFloatView(activity);
        Log.d(TYEvent.TAG, "LogOut: " + callBack.LoginOut());
    }
}
