/*
 * Starts a WeChat payment. pay copies the secret into AppConfig and registers the app id with the
 * SDK. When WeChat is installed, it sends the request that buildPayReq builds; otherwise it tells
 * the optional callback. buildPayReq puts the six request fields into a key-sorted map, hands that
 * map to Layer.createSign, and copies the same values into the PayReq.
 */
package wechat.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

/**
 * Starts a WeChat payment from a {@link WechatPayRes}.
 */
public final class WechatPayLauncher {

    public static final WechatPayLauncher INSTANCE = new WechatPayLauncher();

    public final void pay(Context context, WechatPayRes res, final PayCallback callback) {
        AppConfig.INSTANCE.setAppId(res.getWechatId());
        AppConfig.INSTANCE.setWechatSecret(res.getWechatSecret());
        final IWXAPI api = WXAPIFactory.createWXAPI(context, res.getWechatId(), false);
        api.registerApp(res.getWechatId());
        try {
            // Exceptions from isWXAppInstalled, buildPayReq or sendReq reach onError, while those
            // from createWXAPI or registerApp above propagate to the caller.
            if (api.isWXAppInstalled()) {
                api.sendReq(buildPayReq(res));
            } else if (callback != null) {
                callback.onNotInstalled();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    public final PayReq buildPayReq(WechatPayRes res) {
        // Whole seconds since the epoch, so 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = Layer.createNonceStr();

        // TreeMap iterates keys in ascending order, so createSign sees appid, noncestr, package,
        // partnerid, prepayid, timestamp in that order whatever the insertion order.
        final TreeMap<String, String> hashMap = new TreeMap<>();
        hashMap.put("appid", res.getWechatId());
        String prepayId = res.getPrepayId();
        hashMap.put("prepayid", prepayId);
        hashMap.put("noncestr", nonceStr);
        hashMap.put("timestamp", timestamp);
        hashMap.put("package", "Sign=WXPay");
        hashMap.put("partnerid", res.getPartnerId());
        AppConfig.INSTANCE.setPrepayId(prepayId);

        // The request must carry exactly the nonce, timestamp and package that were signed above,
        // or its values would not match the sign.
        PayReq payReq = new PayReq();
        payReq.appId = res.getWechatId();
        payReq.partnerId = res.getPartnerId();
        payReq.prepayId = prepayId;
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timestamp;
        payReq.sign = Layer.createSign(hashMap);
        return payReq;
    }

    public final void onAttach(BaseFragment fragment) {
    }
}
