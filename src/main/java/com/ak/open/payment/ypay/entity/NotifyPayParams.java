/*
 * Carries a payment notification's fields as strings; Lombok @Data generates accessors named after
 * the fields, such as setTrade_no.
 */
package com.ak.open.payment.ypay.entity;

import lombok.Data;

@Data
public class NotifyPayParams {
    private String pid;
    private String trade_no;
    private String out_trade_no;
    private String type;
    private String name;
    private String money;
    private String trade_status;
    private String sign;
}
