package org.lorvaria.mediation.pangolin.adapter;

import android.content.Context;

import org.lorvaria.mediation.pangolin.PangolinInitializer;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.nativead.holder.DimenUtils;
import ads.nativead.holder.NativeAdBinder;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.sdk.config.InitCallback;
import app.analytics.dispatch.UrlStrategyManager;
import app.display.hdr.device.StringDecryptor;

/**
 * A mediation between the native layer and the Pangle feed SDK: the request goes through the same
 * feed loader as {@link PangolinNativeFeedExpressAd}, which asks the SDK for feed (TTFeedAd) ads.
 */
public class PangolinNativeFeedAd extends BaseCustomNetWork<DimenUtils, NativeAdBinder> {

    @Override
    public String getSourceParseTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public String getSourceTag() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public void init(Context context) {
        super.init(context);
        UrlStrategyManager.get(PangolinInitializer.class).init(context);
    }

    public PangolinNativeFeedExpressAd.PangolinNativeFeedExpressLoader mLoader;

    @Override
    public void loadAd(final Context context, final DimenUtils nativeRequestParameter, final NativeAdBinder customEventListener) {
        UrlStrategyManager.get(PangolinInitializer.class).initialize(context, new InitCallback.Callback2() {
            @Override
            public void onSuccess() {
                mLoader = new PangolinNativeFeedExpressAd.PangolinNativeFeedExpressLoader(context, nativeRequestParameter,
                        customEventListener, getSourceParseTag());
                mLoader.load();
            }

            @Override
            public void onFailure() {
                customEventListener.bind(new TextPair(ErrorCode.INIT_FAILED.code, ErrorCode.INIT_FAILED.message), null);
            }
        });
    }

    @Override
    public void destroy() {
        if (mLoader != null) {
            mLoader.destroy();
        }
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
