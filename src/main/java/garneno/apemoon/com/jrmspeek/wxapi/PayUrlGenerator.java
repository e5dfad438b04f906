/*
 * Builds a WeChat PayReq from a PayInfo, filling fixed app fields, a fresh nonce and a timestamp,
 * and copying the prepay id and signature from the order.
 */
package garneno.apemoon.com.jrmspeek.wxapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.UUID;

/**
 * 由预支付单生成微信支付请求。
 */
public class PayUrlGenerator {
    private final PayInfo payInfo;

    public PayUrlGenerator(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public PayReq genPayReq() {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "";
        req.prepayId = payInfo.getOrderNo();
        req.packageValue = "Sign=WXPay";
        // A random UUID with its four dashes removed gives a 32-character hex nonce.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Whole seconds since the epoch; for example, 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is taken as given and is not computed here.
        req.sign = payInfo.getSign();
        return req;
    }
}
