/*
 * Loads a native ad for one position. load passes the stored position id to
 * BaseAdLoader.loadSspAdOffer, then wraps the returned SspAdOffer in an SspNativeAd for the
 * caller's listener, or passes the failure message and code straight through. Every constructor
 * ends in the five-argument form, which also gives BaseAdLoader the context, placement id, the
 * NATIVE_IMAGE type and the package name.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@MainThread
@UiThread
public final class SspNativeAdLoader extends BaseAdLoader {

    public final Context mContext;
    public final String mPositionId;
    public final String mPlacementId;

    public final String mPackageName;
    public boolean isSplashNativeAd;

    /**
     * 创建原生广告 loader
     *
     * @param context      context
     * @param positionId   广告位
     * @param placementId  广告计划
     */
    public SspNativeAdLoader(Context context, String positionId, String placementId) {
        // The package name falls back to null and the splash flag to false.
        this(context, positionId, placementId, null, false);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId,
                             String packageName) {
        this(context, positionId, placementId, packageName, false);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId,
                             String packageName, boolean isSplashNativeAd) {
        super(context, placementId, SspAdConstants.AD_TYPE.NATIVE_IMAGE, packageName);

        // packageName is not checked here, so it may stay null.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(positionId, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(placementId, StringDecryptor.decrypt(""));

        this.mContext = context;
        this.mPositionId = positionId;
        this.mPlacementId = placementId;
        this.mPackageName = packageName;

        this.isSplashNativeAd = isSplashNativeAd;
    }

    public final void load(final INativeAdLoadListener listener) {
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));

        loadSspAdOffer(mPositionId, new IAdLoadListener() {

            @Override
            public void onSspOfferFailed(String errMsg, int code) {
                listener.loadFail(errMsg, code);
            }

            @Override
            public void onSspOfferLoaded(SspAdOffer ad) {
                Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
                // isSplashNativeAd is read when the offer arrives, not when load is called, so a
                // change to the public field in between affects the ad that is built.
                listener.loadSuccess(new SspNativeAd(ad, isSplashNativeAd));
            }
        });
    }

    /**
     * Only logs in debug builds; nothing is released here.
     */
    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

}
