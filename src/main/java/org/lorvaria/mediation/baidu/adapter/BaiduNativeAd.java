package org.lorvaria.mediation.baidu.adapter;

import android.content.Context;

import org.lorvaria.mediation.baidu.BaiduInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;

/**
 * A mediation between the native layer and the Baidu self-rendered feed SDK: the request goes
 * through the same feed loader as {@link BaiduNativeExpressAd}, which asks the SDK for feed
 * (NativeResponse) ads.
 */
public class BaiduNativeAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("Aw4=");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(BaiduInitializer.class).init(context);
    }

    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        UrlStrategyManager.get(BaiduInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                new BaiduNativeExpressAd.BaiduNativeExpressAdLoader(context, nativeRequestParameter,
                        customEventListener, getSourceParseTag()).load();
            }

            @Override
            public void onFailure() {
                customEventListener.bind(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean isSupport() {
        try {
            Class.forName(StringDecryptor.decrypt(""));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
