/* Stand-in for the Huo game SDK's payment result. */
package com.game.sdk.domain;

public class PaymentCallbackInfo {
    public double money;

    @Override
    public String toString() {
        return "PaymentCallbackInfo{money=" + money + "}";
    }
}
