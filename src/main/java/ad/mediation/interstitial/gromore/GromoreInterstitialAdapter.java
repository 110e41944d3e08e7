package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import kotlin.jvm.internal.Intrinsics;

import app.ads.ecpm.EcpmUtils;
import app.ads.loader.core.AdListener;
import ad.mediation.interstitial.core.placement.AppConfig;
import ad.mediation.interstitial.core.placement.AppContext;
import app.display.hdr.device.StringDecryptor;
import ad.mediation.interstitial.core.log.Logger;

/** Adapts a GroMore full-screen interstitial ad to the mediation layer's ad contract. */
public final class GromoreInterstitialAdapter extends AppConfig.Accessor {

  public final GMInterstitialFullAd interstitialAd;

  public GromoreInterstitialAdapter(GMInterstitialFullAd ad,
      AppContext appContext) {
    super(appContext);
    this.interstitialAd = ad;
  }

  @Override
  public boolean isLoaded() {
    return interstitialAd.isReady();
  }

  @Override
  public void show(Activity activity) {
    GMInterstitialFullAdListener gmInterstitialFullAdListener =
        new GMInterstitialFullAdListener() {
          @Override
          public void onAdLeftApplication() {
            Logger.EVENT.record(getTag(),
                Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onAdOpened() {
            Logger.EVENT.record(getTag(),
                Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onInterstitialFullClick() {
            Logger.EVENT.record(getTag(), getRitId() + StringDecryptor.decrypt("") + getEcpm()
                + StringDecryptor.decrypt("") + getAdNetworkPlatformId());
            GromoreInterstitialAdapter.this.reportClick();
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdClicked();
            }
          }

          @Override
          public void onInterstitialFullClosed() {
            Logger.EVENT.record(getTag(), getRitId() + StringDecryptor.decrypt("") + getEcpm()
                + StringDecryptor.decrypt("") + getAdNetworkPlatformId());
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdDismissed();
            }
          }

          @Override
          public void onInterstitialFullShow() {
            Logger.EVENT.record(getTag(), getRitId() + StringDecryptor.decrypt("") + getEcpm()
                    + StringDecryptor.decrypt("") + getAdNetworkPlatformId() + ""
            );
            GromoreInterstitialAdapter.this.load();
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdImpression();
            }
          }

          @Override
          public void onInterstitialFullShowFail(AdError adError) {
            Logger.log(Logger.EVENT, getTag(),
                getRitId() + StringDecryptor.decrypt("")
                    + getEcpm()
                    + StringDecryptor.decrypt("")
                    + getAdNetworkPlatformId()
                    + StringDecryptor.decrypt("")
                    + adError, null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdShowFail();
            }
          }

          @Override
          public void onRewardVerify(RewardItem rewardItem) {
            Logger.EVENT.record(getTag(),
                getRitId() + StringDecryptor.decrypt("")
                    + rewardItem.rewardVerify()
                    + StringDecryptor.decrypt("") + rewardItem.getRewardName()
                    + StringDecryptor.decrypt("")
                    + rewardItem.getAmount()
                    + StringDecryptor.decrypt("")
                    + rewardItem.getCustomData()
                    + ""
            );
          }

          @Override
          public void onSkippedVideo() {
            Logger.EVENT.record(getTag(),
                Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onVideoComplete() {
            Logger.EVENT.record(getTag(),
                Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onVideoError() {
            Logger.log(Logger.EVENT, getTag(),
                Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")), null, 4, null);
          }
        };
    interstitialAd.setAdInterstitialFullListener(gmInterstitialFullAdListener);
    interstitialAd.showAd(activity);
  }

  @Override
  public void destroy() {
    Logger.log(Logger.EVENT, getTag(),
        Intrinsics.stringPlus(getRitId(), StringDecryptor.decrypt("")), null, 4, null);
    interstitialAd.setAdInterstitialFullListener(null);
    interstitialAd.destroy();
  }

  @Override
  public String getAdNetworkPlatformId() {
    return EcpmUtils.getAdNetworkPlatformId(interstitialAd);
  }

  @Override
  public Double getEcpm() {
    return EcpmUtils.getEcpm(interstitialAd);
  }

  @Override
  public String getTag() {
    return StringDecryptor.decrypt("");
  }
}
