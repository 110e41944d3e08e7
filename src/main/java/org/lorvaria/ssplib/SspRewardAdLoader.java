/*
 * Loads reward-video ads on top of BaseAdLoader. The constructors pass the placement id, the
 * reward-video ad type and an optional package name to the base class. load then requests an offer
 * for the position id. On success the offer is wrapped in an SspRewardAd that uses this loader's
 * context and is handed to the caller's listener. On failure the error text and code go to the
 * listener unchanged.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspRewardAdLoader extends BaseAdLoader {

    public final Context mContext;
    public final String mPositionId;

    public final String mPlacementId;
    public final String mPackageName;


    /**
     * Shorthand constructor that leaves the package name null.
     */
    public SspRewardAdLoader(
            final Context context,
            final String positionId,
            final String placementId) {
        this(context, positionId, placementId, null);
    }

    // Bit 8 of the mask means the package name was left at its default.
    public SspRewardAdLoader(
            final Context context,
            final String positionId,
            final String placementId,
            final String packageName,
            final int defaultsMask,
            final DefaultConstructorMarker marker) {
        // Only bit 8 is tested. A mask of 8 or 12 gives a null package name, while 0 or 4 passes
        // the given name through.
        this(context, positionId, placementId, (defaultsMask & 8) != 0 ? null : packageName);
    }


    public SspRewardAdLoader(
            final Context context,
            final String positionId,
            final String placementId,
            final String packageName) {
        // The base class gets the arguments before the null checks below run, so a null argument
        // reaches the base constructor before the exception is thrown.
        super(context,
                placementId,
                SspAdConstants.AD_TYPE.REWARD_VIDEO,
                packageName);

        Intrinsics.checkNotNullParameter(context,
                StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(positionId,
                StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(placementId,
                StringDecryptor.decrypt(""));

        this.mContext = context;
        this.mPositionId = positionId;
        this.mPlacementId = placementId;
        this.mPackageName = packageName;
    }


    /**
     * Writes a debug log only when SspSdkKt.DEBUG is set. It does not clear any field or cached
     * ad.
     */
    public final void destroy() {
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
    }

    public final void load(
            final IRewardAdLoadListener listener) {
        Intrinsics.checkNotNullParameter(listener,
                StringDecryptor.decrypt(""));

        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        // The anonymous listener captures both the caller's listener and this loader, and reaches
        // the context through SspRewardAdLoader.this. The outcome is reported only through the
        // callbacks, never through a return value.
        loadSspAdOffer(this.mPositionId, new IAdLoadListener() {

            @Override
            public void onSspOfferLoaded(SspAdOffer sspAdOffer) {
                Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decrypt(""));

                listener.loadSuccess(new SspRewardAd(sspAdOffer, SspRewardAdLoader.this.mContext));
            }

            @Override
            public void onSspOfferFailed(
                    String error,
                    int code) {
                listener.loadFailed(error, code);
            }

        });
    }

}
