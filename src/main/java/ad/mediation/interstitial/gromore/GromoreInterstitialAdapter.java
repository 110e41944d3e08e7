/*
 * Wraps a GroMore full-screen interstitial ad so the mediation layer can check readiness, show it,
 * read its price and region, and release it. Showing through loadWithActivity installs a listener
 * that logs each ad event and passes clicks, impressions and dismissals to the base class's
 * listener when one is set. Price and region come from EcpmUtils and also appear in the event log
 * lines. getTimestamp detaches the listener and destroys the ad, so it must be the last call made
 * on this adapter.
 */
package ad.mediation.interstitial.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

import kotlin.jvm.internal.Intrinsics;

import app.ads.ecpm.EcpmUtils;
import app.ads.loader.core.AdListener;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.mediation.ad.core.loader.AppContext;
import app.mediation.ad.core.loader.LoadCallback;
import app.display.hdr.device.StringDecryptor;
import ad.log.Logger;

/** Adapts a GroMore full-screen interstitial ad to the mediation layer's ad contract. */
public final class GromoreInterstitialAdapter extends AdSourceLoader.ActivityAdLoader {

  /**
   * The wrapped SDK ad; readiness, showing, pricing, region lookup and teardown all go through
   * this one instance.
   */
  public final GMInterstitialFullAd interstitialAd;

  public GromoreInterstitialAdapter(GMInterstitialFullAd ad,
      AppContext appContext) {
    super(appContext);
    this.interstitialAd = ad;
  }

  @Override
  public boolean isLoaded() {
    // Readiness is read from the SDK each time rather than cached here.
    return interstitialAd.isReady();
  }

  @Override
  public void loadWithActivity(Activity activity, LoadCallback loadCallback) {
    // A new listener is built on every call and replaces any earlier one when it is set below.
    GMInterstitialFullAdListener gmInterstitialFullAdListener =
        new GMInterstitialFullAdListener() {
          @Override
          public void onAdLeftApplication() {
            Logger.INSTANCE.i(getTag(),
                Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onAdOpened() {
            Logger.INSTANCE.i(getTag(),
                Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onInterstitialFullClick() {
            Logger.INSTANCE.i(getTag(), getDescription() + StringDecryptor.decrypt("") + getPrice()
                + StringDecryptor.decrypt("") + getRegion());
            // A click starts this adapter's loader before the click is reported onward.
            GromoreInterstitialAdapter.this.startLoader();
            AdListener listener = getListener();
            // The listener is optional; without one, events are still logged but not forwarded.
            if (listener != null) {
              listener.onAdClicked();
            }
          }

          @Override
          public void onInterstitialFullClosed() {
            Logger.INSTANCE.i(getTag(), getDescription() + StringDecryptor.decrypt("") + getPrice()
                + StringDecryptor.decrypt("") + getRegion());
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdDismissed();
            }
          }

          @Override
          public void onInterstitialFullShow() {
            Logger.INSTANCE.i(getTag(), getDescription() + StringDecryptor.decrypt("") + getPrice()
                    + StringDecryptor.decrypt("") + getRegion() + ""
            );
            // An impression triggers this adapter's load() before onAdImpression is reported.
            GromoreInterstitialAdapter.this.load();
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdImpression();
            }
          }

          @Override
          public void onInterstitialFullShowFail(AdError adError) {
            Logger.wDefault(Logger.INSTANCE, getTag(),
                getDescription() + StringDecryptor.decrypt("")
                    + getPrice()
                    + StringDecryptor.decrypt("")
                    + getRegion()
                    + StringDecryptor.decrypt("")
                    + adError, null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
              listener.onAdLoaded();
            }
          }

          @Override
          public void onRewardVerify(RewardItem rewardItem) {
            // Reward details are only logged; no listener call is made for them.
            Logger.INSTANCE.i(getTag(),
                getDescription() + StringDecryptor.decrypt("")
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
            Logger.INSTANCE.i(getTag(),
                Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onVideoComplete() {
            Logger.INSTANCE.i(getTag(),
                Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")));
          }

          @Override
          public void onVideoError() {
            // Video errors are logged at warning level and not forwarded to the listener.
            Logger.wDefault(Logger.INSTANCE, getTag(),
                Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
          }
        };
    // The listener is attached before showAd so callbacks raised once showing begins have a
    // receiver.
    interstitialAd.setAdInterstitialFullListener(gmInterstitialFullAdListener);
    interstitialAd.showAd(activity);
  }

  @Override
  public void getTimestamp() {
    Logger.wDefault(Logger.INSTANCE, getTag(),
        Intrinsics.stringPlus(getDescription(), StringDecryptor.decrypt("")), null, 4, null);
    // Clearing the listener before destroy keeps SDK callbacks from reaching this adapter after
    // teardown.
    interstitialAd.setAdInterstitialFullListener(null);
    interstitialAd.destroy();
  }

  @Override
  public String getRegion() {
    // The region is the ad network rit id that EcpmUtils reports for this ad.
    return EcpmUtils.getAdNetworkRitId(interstitialAd);
  }

  @Override
  public Double getPrice() {
    // The price is the eCPM that EcpmUtils reads from this ad.
    return EcpmUtils.getEcpm(interstitialAd);
  }

  @Override
  public String getTag() {
    return StringDecryptor.decrypt("");
  }
}
