/* Stand-in for the relay SDK's key holder. */
package com.fentato.sdk.net;

public class TYR_KA {
    public static String K;
}
