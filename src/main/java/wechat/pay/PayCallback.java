/*
 * Reports a payment launch that stopped: WeChat missing, or an exception.
 */
package wechat.pay;

public interface PayCallback {
    void onNotInstalled();

    void onError();
}
