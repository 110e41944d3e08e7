package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

import Encodings.runtime.checks.Preconditions2;

import app.ads.loader.core.AdListener;
import app.mediation.ad.core.loader.AdSourceLoader;
import ad.mediation.interstitial.core.loader.AppContext;
import app.mediation.ad.core.loader.LoadCallback;
import app.mediation.ad.core.loader.LoaderHolder;
import ad.mediation.interstitial.core.log.Logger;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;

public final class RewardAdWrapper extends AdSourceLoader.ActivityAdLoader {
    public final GMRewardAd rewardAd;

    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }

    public RewardAdWrapper(GMRewardAd rewardAd, AppContext appContext) {
        Preconditions2.checkNotNullParameter(rewardAd, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNullParameter(appContext, StringDecryptor.decrypt(""));
        super(appContext);
        this.rewardAd = rewardAd;
    }

    @Override
    public boolean isLoaded() {
        return this.rewardAd.isReady();
    }

    @Override
    public void destroy() {
        Logger.logWithDefaults(Logger.INSTANCE, getTag(), Preconditions2.concat(getAdName(), StringDecryptor.decrypt("")), null, 4, null);
        this.rewardAd.setRewardAdListener(null);
        this.rewardAd.destroy();
    }

    @Override
    public String getId() {
        return EcpmUtils.getAdNetworkId(this.rewardAd);
    }

    @Override
    public Double getPrice() {
        return EcpmUtils.getPrice(this.rewardAd);
    }

    @Override
    public void show(Activity activity, LoadCallback loadCallback) {
        Preconditions2.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
            @Override
            public void onVideoError() {
                Logger.logWithDefaults(Logger.INSTANCE, RewardAdWrapper.this.getTag(), Preconditions2.concat(RewardAdWrapper.this.getAdName(), StringDecryptor.decrypt("")), null, 4, null);
            }

            @Override
            public void onVideoComplete() {
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), Preconditions2.concat(RewardAdWrapper.this.getAdName(), StringDecryptor.decrypt("")));
            }

            @Override
            public void onRewardClick() {
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getAdName() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getId());
                RewardAdWrapper.this.reportRewardClick();
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getAdName() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getId());
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }

            @Override
            public void onRewardedAdShow() {
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getAdName() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getId() + "");
                RewardAdWrapper.this.load();
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Preconditions2.checkNotNullParameter(adError, StringDecryptor.decrypt(""));
                Logger.logWithDefaults(Logger.INSTANCE, RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getAdName() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getPrice() + StringDecryptor.decrypt("") + RewardAdWrapper.this.getId() + StringDecryptor.decrypt("") + adError, null, 4, null);
                AdListener listener = RewardAdWrapper.this.getListener();
                if (listener != null) {
                    listener.onShowFailed();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), Preconditions2.concat(RewardAdWrapper.this.getAdName(), StringDecryptor.decrypt("")));
            }

            @Override
            public void onRewardVerify(final RewardItem rewardItem) {
                Preconditions2.checkNotNullParameter(rewardItem, StringDecryptor.decrypt(""));
                Logger.INSTANCE.log(RewardAdWrapper.this.getTag(), RewardAdWrapper.this.getAdName() + StringDecryptor.decrypt("") + rewardItem.rewardVerify() + StringDecryptor.decrypt("") + rewardItem.getRewardName() + StringDecryptor.decrypt("") + rewardItem.getAmount() + StringDecryptor.decrypt("") + rewardItem.getCustomData() + "");
                LoadCallback callback = loadCallback;
                if (callback != null) {
                    callback.onLoaded(new LoaderHolder() {
                        @Override
                        public String getType() {
                            String rewardName = rewardItem.getRewardName();
                            Preconditions2.checkNotNullExpressionValue(rewardName, StringDecryptor.decrypt("Ew9ONB8FI00wAE8YXCIMEw53NAAE"));
                            return rewardName;
                        }
                    });
                }
            }
        };
        this.rewardAd.setRewardAdListener(rewardListener);
        this.rewardAd.showRewardAd(activity);
    }
}
