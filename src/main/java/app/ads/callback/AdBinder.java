/*
 * Defines a static ad-binding hook whose method body is empty.
 */
package app.ads.callback;

import ads.config.MediationAdView;

/**
 * 广告绑定工具类，当前不做任何处理。
 */
public final class AdBinder {

    public static void bind(NativeAdListener listener, MediationAdView view) {
    }
}
