/* Stand-in for the TY SDK's log-out callback: hands back the activity being logged out. */
package com.sdk.tysdk.interfaces;

import android.app.Activity;

public interface UserLoginOutFinishCallBack {
    Activity LoginOut();
}
