package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;

import Encodings.runtime.internal.Preconditions2;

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
        this(context, positionId, placementId, null, false);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId,
                             String packageName) {
        this(context, positionId, placementId, packageName, false);
    }

    public SspNativeAdLoader(Context context, String positionId, String placementId,
                             String packageName, boolean isSplashNativeAd) {
        super(context, placementId, SspAdConstants.AD_TYPE.NATIVE_IMAGE, packageName);

        Preconditions2.atLeastApi16(context, StringDecryptor.decrypt(""));
        Preconditions2.atLeastApi16(positionId, StringDecryptor.decrypt(""));
        Preconditions2.atLeastApi16(placementId, StringDecryptor.decrypt(""));

        this.mContext = context;
        this.mPositionId = positionId;
        this.mPlacementId = placementId;
        this.mPackageName = packageName;

        this.isSplashNativeAd = isSplashNativeAd;
    }

    public final void load(final INativeAdLoadListener listener) {
        Preconditions2.atLeastApi16(listener, StringDecryptor.decrypt(""));

        loadSspAdOffer(mPositionId, new IAdLoadListener() {

            @Override
            public void onSspOfferFailed(String errMsg, int code) {
                listener.loadFail(errMsg, code);
            }

            @Override
            public void onSspOfferLoaded(SspAdOffer ad) {
                Preconditions2.atLeastApi16(ad, StringDecryptor.decrypt(""));
                listener.loadSuccess(new SspNativeAd(ad, isSplashNativeAd));
            }
        });
    }

    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

}
