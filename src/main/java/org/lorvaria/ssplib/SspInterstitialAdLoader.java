/*
 * Requests one interstitial offer for a position id through BaseAdLoader.loadSspAdOffer. A
 * successful offer is wrapped in a new SspInterstitialAd built with the loader's context. Failures
 * pass their message and code straight to the caller's listener. The placement id and the optional
 * package name go to the base class together with the INTERSTITIAL_IMAGE ad type.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspInterstitialAdLoader extends BaseAdLoader {
    public final Context mContext;
    public final String mPackageName;
    public final String mPlacementId;
    public final String mPositionId;

    /**
     * Leaves the package name null.
     */
    public SspInterstitialAdLoader(Context context, String str, String str2) {
        this(context, str, str2, null);
    }

    public SspInterstitialAdLoader(Context context, String str, String str2, String str3) {
        // The base class gets the placement id (str2), while the position id (str) is kept here
        // for the request.
        super(context, str2, SspAdConstants.AD_TYPE.INTERSTITIAL_IMAGE, str3);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        this.mContext = context;
        this.mPositionId = str;
        this.mPlacementId = str2;
        this.mPackageName = str3;
    }

    /**
     * The other bits of i are ignored, since the three leading arguments have no defaults.
     */
    public SspInterstitialAdLoader(Context context, String str, String str2, String str3, int i, DefaultConstructorMarker marker) {
        // Bit 8 of the mask selects the default (null) package name.
        this(context, str, str2, (i & 8) != 0 ? null : str3);
    }

    public final void load(final IInterstitialAdLoadListener iInterstitialAdLoadListener) {
        Intrinsics.checkNotNullParameter(iInterstitialAdLoadListener, StringDecryptor.decrypt(""));
        // The request is keyed by the position id, not by the placement id given to the base
        // class.
        loadSspAdOffer(this.mPositionId, new IAdLoadListener() {
            @Override
            public void onSspOfferFailed(String str, int i) {
                iInterstitialAdLoadListener.loadFail(str, i);
            }

            @Override
            public void onSspOfferLoaded(SspAdOffer sspAdOffer) {
                Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decrypt(""));
                // Each success yields a fresh ad object; the caller still has to call show() on
                // it.
                iInterstitialAdLoadListener.loadSuccess(new SspInterstitialAd(sspAdOffer, SspInterstitialAdLoader.this.mContext));
            }
        });
    }

    /**
     * Only logs in debug builds; nothing here cancels a load in progress or releases ads already
     * delivered.
     */
    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
