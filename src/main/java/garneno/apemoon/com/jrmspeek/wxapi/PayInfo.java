/*
 * Holds a prepay order number and a server-supplied signature, which PayUrlGenerator copies into a
 * WeChat pay request.
 */
package garneno.apemoon.com.jrmspeek.wxapi;

/**
 * 微信支付的预支付单：预支付单号和服务器给的签名。
 */
public class PayInfo {
    private String orderNo;
    private String sign;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
