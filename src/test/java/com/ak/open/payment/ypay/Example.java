package com.ak.open.payment.ypay;

import com.ak.open.payment.ypay.entity.NotifyPayParams;
import com.ak.open.payment.ypay.entity.WebViewPayParams;
import com.ak.open.payment.ypay.service.YPayService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Signs a web payment request and verifies the gateway's notification for that order,
 * with YPayService taken from Spring as an application autowires it.
 */
public class Example {

    /**
     * Same key that produced the sign in notification(); any other key makes verification print
     * false.
     */
    public static final String MERCHANT_KEY = "merchantKey123";

    public static WebViewPayParams request() {
        WebViewPayParams request = new WebViewPayParams();
        request.setMchId("1001");
        request.setPayType("alipay");
        // Matches out_trade_no in notification(), so both describe one order.
        request.setOutTradeNo("20261212001");
        request.setNotifyUrl("https://shop.example.com/notify");
        request.setReturnUrl("https://shop.example.com/return");
        request.setName("VIP");
        request.setMoney("1.00");
        return request;
    }

    /** As the gateway posts it for that order, signed with md5sum outside this code. */
    public static NotifyPayParams notification() {
        NotifyPayParams notify = new NotifyPayParams();
        notify.setPid("1001");
        notify.setTrade_no("T20261212001");
        notify.setOut_trade_no("20261212001");
        notify.setType("alipay");
        notify.setName("VIP");
        notify.setMoney("1.00");
        notify.setTrade_status("TRADE_SUCCESS");
        // Depends on every other field set here; changing one, as the test does with money, fails
        // verification.
        notify.setSign("54bfc64441c5dfcb8e2215564f011259");
        return notify;
    }

    public static void main(String[] args) {
        // Scanning this package registers YPayService; try-with-resources closes the context
        // afterwards.
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext("com.ak.open.payment.ypay")) {
            YPayService payService = context.getBean(YPayService.class);
            System.out.println(payService.webViewPaySign(request(), MERCHANT_KEY));
            System.out.println("notification verified: " + payService.verifySign(notification(), MERCHANT_KEY));
        }
    }
}
