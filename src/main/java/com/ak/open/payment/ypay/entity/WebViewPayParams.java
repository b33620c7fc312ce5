/*
 * Carries a web payment request as strings; Lombok @Data supplies accessors, and sign and signType
 * stay null until webViewPaySign fills them.
 */
package com.ak.open.payment.ypay.entity;

import lombok.Data;

@Data
public class WebViewPayParams {
    private String mchId;
    private String payType;
    private String outTradeNo;
    private String notifyUrl;
    private String returnUrl;
    private String name;
    private String money;
    private String sign;
    private String signType;
}
