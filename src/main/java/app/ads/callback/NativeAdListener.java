package app.ads.callback;

import ads.config.MediationAdView;
import sdk.core.flow.listener.AdLoadCallback;

/**
 * 原生广告事件监听器接口，定义广告加载、出错、点击、关闭等回调。
 */
public interface NativeAdListener {
    /** 广告加载成功回调 */
    void onAdLoaded();
    /** 广告加载失败回调 */
    void onAdError();
    /** 用户点击广告回调，参数为对应的广告视图 */
    void onAdClicked(MediationAdView adParentView);
    /** 广告关闭回调 */
    void onAdClosed();

    /** The ad was shown; listeners that don't track shows leave it. */
    default void onAdShown() {
    }

    /** The shown ad, handed over after onAdShown. */
    default void onAdReady(MediationAdView ad) {
    }

    /**
     * Attaches an extra load callback alongside the methods of this listener.
     */
    void addListener(AdLoadCallback loadListener);
}
