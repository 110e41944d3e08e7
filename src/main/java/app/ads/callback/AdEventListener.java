/*
 * Callback contract for an ad's life: loaded, failed, impression and closed events, plus a way to
 * register an AdLoadCallback.
 */
package app.ads.callback;

import sdk.core.flow.listener.AdLoadCallback;

/**
 * 广告事件监听器接口，定义广告加载、出错、展示、关闭等回调。
 */
public interface AdEventListener {
    /** 广告加载成功回调 */
    void onAdLoaded();
    /** 广告加载失败回调 */
    void onAdError();
    /** 广告展示曝光回调 */
    void onAdImpression();
    /** 广告关闭回调 */
    void onAdClose();

    void addListener(AdLoadCallback loadListener);
}
