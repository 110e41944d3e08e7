/*
 * Holds the ten string values of a payment response in public final fields, and WechatPayLauncher
 * reads the app id, secret, prepay id and partner id through the getters. The no-argument
 * constructor goes through the mask constructor, which sets every field to an empty string.
 * equals, hashCode and toString cover all ten fields.
 */
package wechat.pay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {

    public final String getWechatId() {
        return this.wechatId;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final String partnerId;

    /**
     * Copied into the static AppConfig.wechatSecret each time WechatPayLauncher.pay runs.
     */
    public final String wechatSecret;

    public final String wechatId;

    public final String prepayId;

    public final String packageValue;
    /**
     * Random string
     */
    public final String nonceStr;
    /**
     * Timestamp
     */
    public final String timeStamp;

    public final String sign;

    public final String getWechatSecret() {
        return this.wechatSecret;
    }

    /**
     * Assigns each argument unchanged, so a null passed here stays null and later makes hashCode
     * throw.
     */
    public WechatPayRes(String wechatId,
                        String wechatSecret,
                        String partnerId,
                        String prepayId,
                        String packageValue,
                        String nonceStr,
                        String timeStamp,
                        String sign,
                        String signType,
                        String extData) {
        this.wechatId = wechatId;
        this.wechatSecret = wechatSecret;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
        this.signType = signType;
        this.extData = extData;
    }

    public final String signType;

    public final String extData;

    // Each set bit of mask replaces the matching parameter with an empty string.
    public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData, int mask, DefaultConstructorMarker marker) {
        // Bit n guards the n-th parameter in order, from 1 for wechatId to 512 for extData. For
        // example, mask 10 (2 + 8) blanks wechatSecret and prepayId and keeps the rest. The marker
        // argument is never read.
        this((mask & 1) != 0 ? "" : wechatId, (mask & 2) != 0 ? "" : wechatSecret, (mask & 4) != 0 ? "" : partnerId, (mask & 8) != 0 ? "" : prepayId, (mask & 16) != 0 ? "" : packageValue, (mask & 32) != 0 ? "" : nonceStr, (mask & 64) != 0 ? "" : timeStamp, (mask & 128) != 0 ? "" : sign, (mask & 256) != 0 ? "" : signType, (mask & 512) != 0 ? "" : extData);
    }

    public WechatPayRes() {
        // 1023 sets bits 0 through 9, so all ten fields become empty strings rather than null.
        this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 1023, (DefaultConstructorMarker) null);
    }

    /**
     * Compares the fields in constructor order with null-tolerant equality and returns false at
     * the first mismatch.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof WechatPayRes)) {
            return false;
        }
        WechatPayRes other = (WechatPayRes) o;
        if (!Intrinsics.areEqual(this.wechatId, other.wechatId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wechatSecret, other.wechatSecret)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.partnerId, other.partnerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prepayId, other.prepayId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageValue, other.packageValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nonceStr, other.nonceStr)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeStamp, other.timeStamp)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sign, other.sign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signType, other.signType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extData, other.extData)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each field is dereferenced, so none may be null. For a default instance every field is
        // "" with hash 0, so the fold gives 0.
        return (((((((((((((((((this.wechatId.hashCode() * 31) + this.wechatSecret.hashCode()) * 31) + this.partnerId.hashCode()) * 31) + this.prepayId.hashCode()) * 31) + this.packageValue.hashCode()) * 31) + this.nonceStr.hashCode()) * 31) + this.timeStamp.hashCode()) * 31) + this.sign.hashCode()) * 31) + this.signType.hashCode()) * 31) + this.extData.hashCode();
    }

    public String toString() {
        // Lists all ten fields by name in constructor order, and a null field prints as "null".
        return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ")";
    }
}
