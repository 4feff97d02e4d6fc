/*
 * The field names match the order-check JSON keys, so Gson can fill them by name.
 */
package com.example.h5;

/**
 * 订单查询返回的订单
 */
public class PayBean {
    public String order_id;
    public String amount;
    public String real_amount;
}
