/* Stand-in for the TY SDK's network callback. */
package com.sdk.tysdk.interfaces;

public interface NetCallBack {
    <T> void onInitSuccess(T o);

    <T> void onInitFail(T o);
}
