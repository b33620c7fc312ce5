/*
 * Builds and checks MD5 signatures for a payment gateway's page-pay requests and notify callbacks.
 * webViewPaySign copies seven request fields into a map, signs them and writes the sign and sign
 * type back onto the same params object. verifySign rebuilds the signature from seven notify
 * fields and compares it with the received one. Both use the private sign helper, which sorts the
 * keys, joins key=value pairs with &, appends the key and hashes the result.
 */
package com.ak.open.payment.ypay.service;

import cn.hutool.core.map.MapUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.ak.open.payment.ypay.entity.NotifyPayParams;
import com.ak.open.payment.ypay.entity.WebViewPayParams;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.stereotype.Service;

@Service
public class YPayService {

    /**
     * Reported to the caller as the sign type, so it must match the digest that sign computes.
     */
    public final String DEF_SIGN_TYPE="MD5";
    public WebViewPayParams webViewPaySign(WebViewPayParams baseParams, String privateKey) {
        try {
            Map<String,String> params = new HashMap<>();
            params.put("pid",baseParams.getMchId());
            params.put("type",baseParams.getPayType());
            params.put("out_trade_no",baseParams.getOutTradeNo());
            params.put("notify_url",baseParams.getNotifyUrl());
            params.put("return_url",baseParams.getReturnUrl());
            params.put("name",baseParams.getName());
            params.put("money",baseParams.getMoney());

            String sign = sign(privateKey,params);
            // The caller's object is changed in place and also returned.
            baseParams.setSign(sign);
            baseParams.setSignType(DEF_SIGN_TYPE);

            return  baseParams;
        }catch (Throwable e){
            throw e;
        }
    }

    public boolean verifySign(NotifyPayParams payParams,String privateKey) {
        Map<String,String> params = new HashMap<>();
        params.put("pid",payParams.getPid());
        params.put("trade_no",payParams.getTrade_no());
        params.put("out_trade_no",payParams.getOut_trade_no());
        params.put("type",payParams.getType());
        params.put("name",payParams.getName());
        params.put("money",payParams.getMoney());
        params.put("trade_status",payParams.getTrade_status());

        String sign = sign(privateKey,params);
        String receivedSign = payParams.getSign();
        // A notify with no sign is rejected before any comparison.
        if (receivedSign == null) return false;
        // md5Hex yields lowercase hex, so a received sign in uppercase fails this byte-for-byte
        // check.
        return MessageDigest.isEqual(sign.getBytes(StandardCharsets.UTF_8),
                receivedSign.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 签名方法
     */
    private String sign(String privateKey, Map<String, String> params) {
        // 根据ASCII码排序
        TreeMap<String, String> sort = MapUtil.sort(params);
        // 参数名和参数值拼接
        String signOrgStr = "";
        Iterator<Map.Entry<String, String>> iterator = sort.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // With money=1.00 and name=a this builds "money=1.00&name=a&".
            signOrgStr += next.getKey() + "=" + next.getValue() + "&";
        }
        // 去掉最后一个&
        if (sort.size() > 0) {
            // The empty-map guard keeps substring from running on an empty string; the key is then
            // appended with no separator, e.g. "money=1.00&name=aKEY".
            signOrgStr = signOrgStr.substring(0, signOrgStr.length() - 1);
        }

        // 加上key
        signOrgStr += privateKey;
        // md5加密
        return DigestUtil.md5Hex(signOrgStr);
    }
}
