/*
 * Loads a splash ad for one position and hands it to the caller wrapped in an SspSplashAd. The
 * base loader receives the placement and the splash ad type and performs the fetch. load supplies
 * the position id and turns the base loader's success or failure into the splash listener's calls.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.UiThread;

import app.display.hdr.device.StringDecryptor;

@MainThread
@UiThread
public final class SspSplashAdLoader extends BaseAdLoader {

    public final Context mContext;
    public final String mPositionId;
    public final String mPlacementId;
    public final String mPackageName;

    public SspSplashAdLoader(Context context, String positionId, String placementId) {
        // A null package name is passed through to the base loader.
        this(context, positionId, placementId, null);
    }

    public SspSplashAdLoader(Context context, String positionId,
                             String placementId, String packageName) {
        // The placement id goes to the base loader, while the position id is kept here for load.
        super(context, placementId, SspAdConstants.AD_TYPE.SPLASH, packageName);
        mContext = context;
        mPositionId = positionId;
        mPlacementId = placementId;
        mPackageName = packageName;
    }

    public final void load(final ISplashAdLoadListener listener) {
        if (SspSdkKt.DEBUG) {
            String tag = StringDecryptor.decrypt("");
            Log.d(tag, StringDecryptor.decrypt(""));
        }
        // Each successful offer becomes a new SspSplashAd. On failure, the code and message are
        // passed to onFailed in reversed order.
        this.loadSspAdOffer(mPositionId, (IAdLoadListener) (new IAdLoadListener() {
            public void onSspOfferLoaded(SspAdOffer adOffer) {
                listener.onAdLoaded(new SspSplashAd(adOffer));
            }

            public void onSspOfferFailed(String err, int code) {
                listener.onFailed(code, err);
            }
        }));
    }

    /**
     * Only logs in debug builds. Each loaded ad is released through its own destroy.
     */
    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            String tag = StringDecryptor.decrypt("");
            Log.d(tag, StringDecryptor.decrypt(""));
        }

    }

}
