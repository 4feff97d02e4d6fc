/* Stand-in for the TY SDK's pay param, handed to the pay screen in an Intent. */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYPayParam implements Serializable {
    public String order_no;
    public double money;
    public String real_amount;
    public float rate;
}
