/*
 * Wraps one ad offer and a context as a rewarded ad. show() stores this instance in
 * SspRewardAdCacheHelper under the offer's placement id and then starts SspRewardActivity in a new
 * task with that id as an extra; the activity fetches the instance back from the cache and calls
 * the listener held here. Both offer fields point to the same object.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspRewardAd implements IRewardAd {
    /**
     * Extra key that show() uses for the placement id.
     */
    public static final String SSP_REWARD_PLACEMENT_ID_KEY = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion();

    public IRewardAdEventListener iRewardAdEventListener;

    public final Context context;

    public final SspAdOffer sspAdOffer;

    public final SspAdOffer mSspAdOffer;

    public SspRewardAd(SspAdOffer sspAdOffer, Context context) {
        // Context must be non-null; the offer may be null, which makes eCPM null and show() do
        // nothing.
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        this.sspAdOffer = sspAdOffer;
        this.context = context;
        this.mSspAdOffer = this.sspAdOffer;
    }

    @Override
    public Integer eCPM() {
        return sspAdOffer != null ? sspAdOffer.getBiddingPrice() : null;
    }

    @Override
    public long getExpireTimeMills() {
        // Converts seconds to milliseconds, e.g. 30 becomes 30000; a null offer or expiry throws
        // NullPointerException instead.
        Long l = mSspAdOffer != null ? mSspAdOffer.getExpireTimeSec$ssplib_1_6_6_glide4xRelease() : null;
        if (l == null) {
            Intrinsics.throwJavaNpe();
        }
        return l * 1000;
    }

    public final IRewardAdEventListener getIRewardAdEventListener() {
        return iRewardAdEventListener;
    }

    public final SspAdOffer getMSspAdOffer() {
        return mSspAdOffer;
    }

    public final SspAdOffer getSspAdOffer() {
        return sspAdOffer;
    }

    @Override
    public void show() {
        if (sspAdOffer == null) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else {
            // The ad is cached before the activity starts so the activity's lookup by placement id
            // can find it.
            SspRewardAdCacheHelper.INSTANCE.putAd(this.sspAdOffer.getAdPlacementId(), this);
            try {
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch the screen; launch
                // failures are caught and only logged in debug builds.
                context.startActivity(new Intent()
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(SSP_REWARD_PLACEMENT_ID_KEY, this.sspAdOffer.getAdPlacementId())
                        .setClass(context, SspRewardActivity.class));
            } catch (Exception e) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                }
            }
        }
    }

    @Override
    public void setEventListener(IRewardAdEventListener listener) {
        // Unlike setIRewardAdEventListener, this path rejects a null listener.
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        this.iRewardAdEventListener = listener;
    }

    public final void setIRewardAdEventListener(IRewardAdEventListener iRewardAdEventListener) {
        this.iRewardAdEventListener = iRewardAdEventListener;
    }

    @Override
    public void destroy() {
        // Only the offer is destroyed; the cache entry made by show() is not touched here.
        if (sspAdOffer != null) {
            sspAdOffer.destroy();
        }
    }

    public static final class Companion {
        public Companion() {}
    }
}
