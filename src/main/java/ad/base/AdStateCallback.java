package ad.base;

import ad.event.AdRequestListener;
import app.ads.core.TextPair;

import app.cache.entry.ContentItem;

public interface AdStateCallback extends AdRequestListener<AbstractAd> {

    /**
     * @param ad 广告实例
     * @param isAdLoaded 广告是否已经准备完毕
     */
    void onAdLoaded(AbstractAd ad, boolean isAdLoaded);

    /**
     * @param error 错误信息
     * @param config 初始化配置信息
     */
    void onAdFailed(TextPair error, ContentItem config);

}
