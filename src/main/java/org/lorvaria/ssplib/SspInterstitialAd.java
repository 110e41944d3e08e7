/*
 * Wraps a loaded SspAdOffer as an interstitial ad: it reports the offer's price, click type and
 * expiry, and show() hands the ad to a display activity. show() first stores this object in
 * SspInterstitialAdCacheHelper under the offer's placement id. It then starts
 * SspInterstitialActivity with that id as an intent extra, so the activity can take the ad back
 * out of the cache. destroy() releases the offer and drops the listener.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspInterstitialAd implements IInterstitialAd {
    public static final Companion Companion = new Companion(null);
    public static final String SSP_INTERSTITIAL_PLACEMENT_ID_KEY = StringDecryptor.decrypt("");
    public final Context context;
    public final SspAdOffer mSspAdOffer;
    public IInterstitialAdEventListener mEventListener;

    public SspInterstitialAd(SspAdOffer sspAdOffer, Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.mSspAdOffer = sspAdOffer;
        this.context = context;
    }

    @Override
    public Integer eCPM() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        // Gives null when there is no offer; otherwise it gives the offer's bidding price
        // unchanged.
        return sspAdOffer == null ? null : sspAdOffer.getBiddingPrice();
    }

    @Override
    public void show() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        // With no offer, nothing is cached or launched; at most a debug log is written.
        if (sspAdOffer == null) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return;
        }
        // This must happen before startActivity, because the activity receives only the placement
        // id and looks the ad up by it. A second show for the same placement replaces the earlier
        // cache entry.
        SspInterstitialAdCacheHelper.INSTANCE.putAd(sspAdOffer.getAdPlacementId(), this);
        try {
            Intent intent = new Intent();
            // NEW_TASK lets a non-activity context, such as the application context, start an
            // activity; without it Android throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SSP_INTERSTITIAL_PLACEMENT_ID_KEY, this.mSspAdOffer.getAdPlacementId());
            intent.setClass(this.context, SspInterstitialActivity.class);
            this.context.startActivity(intent);
        } catch (Exception e) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
            }
        }
    }

    @Override
    public String getClickType() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        // String.valueOf turns a missing offer or click type into the text "null" instead of a
        // null result.
        return String.valueOf(sspAdOffer == null ? null : sspAdOffer.getClickType$ssplib_1_6_6_glide4xRelease());
    }

    @Override
    public long getExpireTimeMills() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        // Seconds become milliseconds, e.g. 30 becomes 30000. With no offer or no expiry value the
        // method throws NullPointerException instead of returning.
        Long expireTimeSec = sspAdOffer == null ? null : sspAdOffer.getExpireTimeSec$ssplib_1_6_6_glide4xRelease();
        if (expireTimeSec != null) {
            return expireTimeSec.longValue() * 1000;
        }
        Intrinsics.throwJavaNpe();
        throw null;
    }

    public final IInterstitialAdEventListener getMEventListener() {
        return this.mEventListener;
    }

    public final SspAdOffer getMSspAdOffer() {
        return this.mSspAdOffer;
    }

    @Override // org.lorvaria.ssplib.IInterstitialAd
    public void setAdEventListener(IInterstitialAdEventListener iInterstitialAdEventListener) {
        // This setter rejects null, while setMEventListener below accepts it.
        Intrinsics.checkNotNullParameter(iInterstitialAdEventListener, StringDecryptor.decrypt(""));
        this.mEventListener = iInterstitialAdEventListener;
    }

    public final void setMEventListener(IInterstitialAdEventListener iInterstitialAdEventListener) {
        this.mEventListener = iInterstitialAdEventListener;
    }

    @Override // org.lorvaria.ssplib.IInterstitialAd
    public void destroy() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            sspAdOffer.destroy();
        }
        // The listener is cleared even when there is no offer, so no events reach it after
        // destroy.
        this.mEventListener = null;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
