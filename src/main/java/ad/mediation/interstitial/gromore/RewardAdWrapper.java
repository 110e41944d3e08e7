/*
 * Shows a mediation SDK rewarded ad through the activity-bound loader base class. loadWithActivity
 * registers one listener and then displays the ad; that listener logs each SDK event and forwards
 * clicks, shows and closes to the base class's AdListener when one is set. A verified reward is
 * passed to the caller's LoadCallback as a LoaderHolder whose type is the reward name. Readiness,
 * price and region are read from the wrapped ad on every call, and getTimestamp detaches the
 * listener and destroys the ad.
 */
package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.AdListener;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.mediation.ad.core.loader.AppContext;
import app.mediation.ad.core.loader.LoadCallback;
import app.mediation.ad.core.loader.LoaderHolder;
import ad.log.Logger;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

public final class RewardAdWrapper extends AdSourceLoader.ActivityAdLoader {
    /**
     * The single SDK object behind every state query and the show call; it is never replaced after
     * construction.
     */
    public final GMRewardAd rewardAd;

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }

    public RewardAdWrapper(GMRewardAd rewardAd, AppContext appContext) {
        super(appContext);
        // Both checks run before the field is assigned, so a wrapper is never built around a null
        // ad or context.
        Intrinsics.checkNotNullParameter(rewardAd, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(appContext, StringDecryptor.decrypt(""));
        this.rewardAd = rewardAd;
    }

    @Override
    public boolean isLoaded() {
        // Not cached: the answer reflects the SDK's readiness at the moment of the call.
        return this.rewardAd.isReady();
    }

    @Override
    public void getTimestamp() {
        Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
        // The listener is cleared before destroy, so events raised during or after teardown no
        // longer reach the listener set in loadWithActivity.
        this.rewardAd.setRewardAdListener(null);
        this.rewardAd.destroy();
    }

    @Override
    public String getRegion() {
        // Recomputed from the wrapped ad on each call rather than stored.
        return EcpmUtils.getAdNetworkRitId(this.rewardAd);
    }

    @Override
    public Double getPrice() {
        // The return type is a boxed Double, so the result may be null and callers should allow
        // for that.
        return EcpmUtils.getEcpm(this.rewardAd);
    }

    @Override
    public void loadWithActivity(Activity activity, LoadCallback loadCallback) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        // The anonymous listener captures this wrapper and loadCallback, so tag, description,
        // price and region are read when each event fires, not when the listener is created.
        GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
            @Override
            public void onVideoError() {
                Logger.wDefault(Logger.INSTANCE, RewardAdWrapper.this.getTag(), Intrinsics.stringPlus(RewardAdWrapper.this.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
            }

            @Override
            public void onVideoComplete() {
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), Intrinsics.stringPlus(RewardAdWrapper.this.getDescription(), StringDecryptor.decrypt("")));
            }

            @Override
            public void onRewardClick() {
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getDescription() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getRegion());
                // startLoader runs before the click is forwarded, so it happens even when no
                // AdListener is set.
                RewardAdWrapper.this.startLoader();
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getDescription() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getRegion());
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onRewardedAdShow() {
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getDescription() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getRegion() + "");
                // load() runs before the impression is forwarded, and also regardless of whether
                // an AdListener exists.
                RewardAdWrapper.this.load();
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Intrinsics.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                Logger.wDefault(Logger.INSTANCE, RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getDescription() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getRegion() + StringDecryptor.decrypt("") + adError, null, 4, null);
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), Intrinsics.stringPlus(RewardAdWrapper.this.getDescription(), StringDecryptor.decrypt("")));
            }

            @Override
            public void onRewardVerify(final RewardItem rewardItem) {
                Intrinsics.checkNotNullParameter(rewardItem, StringDecryptor.decrypt(""));
                Logger.INSTANCE.i(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getDescription() + StringDecryptor.decrypt("") + rewardItem.rewardVerify() + StringDecryptor.decrypt("") + rewardItem.getRewardName() + StringDecryptor.decrypt("") + rewardItem.getAmount() + StringDecryptor.decrypt("") + rewardItem.getCustomData() + "");
                // The callback is reached only through onRewardVerify, so a show that is closed or
                // skipped without verification never calls it.
                LoadCallback callback = loadCallback;
                if (callback != null) {
                    callback.onLoaded(new LoaderHolder() {
                        @Override
                        public String getType() {
                            // The name is read from the reward item on each getType call instead
                            // of being copied when the holder is created.
                            String rewardName = rewardItem.getRewardName();
                            // Throws if the SDK supplied a null reward name, so getType never
                            // returns null.
                            Intrinsics.checkNotNullExpressionValue(rewardName, StringDecryptor.decrypt("Ew9ONB8FI00wAE8YXCIMEw53NAAE"));
                            return rewardName;
                        }
                    });
                }
            }
        };
        // The listener must be attached before showRewardAd so that the events triggered by
        // showing the ad are delivered to it.
        this.rewardAd.setRewardAdListener(rewardListener);
        this.rewardAd.showRewardAd(activity);
    }
}
