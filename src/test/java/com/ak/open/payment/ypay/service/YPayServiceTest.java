/*
 * Checks YPayService against Example's fixed request and notification under MERCHANT_KEY: signing
 * must fill the given request in place, and verification must pass only while the notification is
 * untouched.
 */
package com.ak.open.payment.ypay.service;

import static com.ak.open.payment.ypay.Example.MERCHANT_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ak.open.payment.ypay.Example;
import com.ak.open.payment.ypay.entity.NotifyPayParams;
import com.ak.open.payment.ypay.entity.WebViewPayParams;

import org.junit.jupiter.api.Test;

class YPayServiceTest {

    /**
     * Built with new rather than taken from Spring as Example does.
     */
    private final YPayService payService = new YPayService();

    @Test
    void webViewPaySignSetsMd5OfSortedFieldsAndKey() {
        WebViewPayParams request = Example.request();

        WebViewPayParams signed = payService.webViewPaySign(request, MERCHANT_KEY);

        // Signing mutates and returns the argument, not a copy.
        assertSame(request, signed);
        assertEquals("MD5", signed.getSignType());
        // md5sum of the seven fields in ASCII order, joined with '&', then the key
        assertEquals("745938614961992855a7e24cd7b6e826", signed.getSign());
    }

    @Test
    void verifySignAcceptsOnlyAnUntouchedSignedNotification() {
        NotifyPayParams notify = Example.notification();
        assertTrue(payService.verifySign(notify, MERCHANT_KEY));

        // Money is part of the signed content, so 1.00 to 0.01 must fail.
        notify.setMoney("0.01");
        assertFalse(payService.verifySign(notify, MERCHANT_KEY));

        // Restoring money leaves the null sign as the only fault, which must give false rather
        // than throw.
        notify.setMoney("1.00");
        notify.setSign(null);
        assertFalse(payService.verifySign(notify, MERCHANT_KEY));
    }
}
