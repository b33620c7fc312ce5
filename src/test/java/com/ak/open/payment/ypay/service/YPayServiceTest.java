package com.ak.open.payment.ypay.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ak.open.payment.ypay.entity.NotifyPayParams;
import com.ak.open.payment.ypay.entity.WebViewPayParams;

import org.junit.jupiter.api.Test;

class YPayServiceTest {

    private static final String KEY = "merchantKey123";
    private final YPayService payService = new YPayService();

    @Test
    void webViewPaySignSetsMd5OfSortedFieldsAndKey() {
        WebViewPayParams request = new WebViewPayParams();
        request.setMchId("1001");
        request.setPayType("alipay");
        request.setOutTradeNo("20261212001");
        request.setNotifyUrl("https://shop.example.com/notify");
        request.setReturnUrl("https://shop.example.com/return");
        request.setName("VIP");
        request.setMoney("1.00");

        WebViewPayParams signed = payService.webViewPaySign(request, KEY);

        assertSame(request, signed);
        assertEquals("MD5", signed.getSignType());
        // md5sum of the seven fields in ASCII order, joined with '&', then KEY
        assertEquals("745938614961992855a7e24cd7b6e826", signed.getSign());
    }

    @Test
    void verifySignAcceptsOnlyAnUntouchedSignedNotification() {
        NotifyPayParams notify = new NotifyPayParams();
        notify.setPid("1001");
        notify.setTrade_no("T20261212001");
        notify.setOut_trade_no("20261212001");
        notify.setType("alipay");
        notify.setName("VIP");
        notify.setMoney("1.00");
        notify.setTrade_status("TRADE_SUCCESS");
        // md5sum of the seven notify fields in ASCII order, joined with '&', then KEY
        notify.setSign("54bfc64441c5dfcb8e2215564f011259");
        assertTrue(payService.verifySign(notify, KEY));

        notify.setMoney("0.01");
        assertFalse(payService.verifySign(notify, KEY));

        notify.setMoney("1.00");
        notify.setSign(null);
        assertFalse(payService.verifySign(notify, KEY));
    }
}
