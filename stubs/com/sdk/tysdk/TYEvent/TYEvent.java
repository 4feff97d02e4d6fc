/* Stand-in for the TY SDK's event constants. */
package com.sdk.tysdk.TYEvent;

public class TYEvent {
    public static final String TAG = "TYSDK";
}
