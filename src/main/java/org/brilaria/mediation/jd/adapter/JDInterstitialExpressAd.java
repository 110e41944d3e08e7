/*
 * Adapts JD interstitial ads to the mediation framework. loadAd creates a
 * JDStaticInterstitialExpressAd and calls its load; its onHulkAdLoad checks SDK setup and the
 * placement id, then builds a JadInterstitial whose listener reports success only after the ad
 * renders and maps load and render failures to ErrorCode pairs. show later displays the stored
 * interstitial over the activity ActivityTracker reports, and destroy releases it.
 */
package org.brilaria.mediation.jd.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.work.JadPlacementParams;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.ads.core.style.AdStyle;
import app.util.core.StringUtils;
import ad.event.AdStatus;
import app.ads.core.ViewUtils;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.ads.core.ActivityTracker;
import ad.base2.InterstitialAdBase;
import ad.base2.AdLoadListener;
import ad.crawl.AdvertiserCrawler;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class JDInterstitialExpressAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {
  public static final boolean DEBUG = false;
  public static final String TAG = StringDecryptor.decrypt("");

  /**
   * Replaced on each loadAd call; destroy acts only on the ad held here at that moment.
   */
  public JDStaticInterstitialExpressAd jdStaticInterstitialExpressAd;

  public static class JDStaticInterstitialExpressAd extends InterstitialAdBase<JadInterstitial> {
    public JadInterstitial mJadInterstitial;
    /**
     * Set only on render success, not on load success, so an ad that loads but fails to render
     * still reports not loaded.
     */
    public boolean isAdLoaded;

    public JDStaticInterstitialExpressAd(Context context, AdStatus mtgPlacementBean,
        AdLoadListener baseAdLoadListener) {
      super(context, mtgPlacementBean, baseAdLoadListener);
    }

    @Override
    public void onHulkAdDestroy() {
      if (mJadInterstitial != null) {
        mJadInterstitial.destroy();
        mJadInterstitial = null;
      }
    }

    /**
     * Requires an earlier successful load to have set mJadInterstitial. With no live activity in
     * the tracker it fails with ACTIVITY_NULL instead of showing.
     */
    @Override
    public void show() {
      WeakReference<Activity> activityWeakReference = ActivityTracker.getInstance().getActivity();
      if (activityWeakReference == null || activityWeakReference.get() == null) {
        ErrorCode errorCode = ErrorCode.ACTIVITY_NULL;
        TextPair error = new TextPair(errorCode.code, errorCode.message);
        fail(error, error.key);
        return;
      }
      Activity activity = activityWeakReference.get();
      mJadInterstitial.showInterstitialAd(activity);
    }

    @Override
    public InterstitialAdBase<JadInterstitial> onHulkAdSucceed(JadInterstitial jadInterstitial) {
      this.mJadInterstitial = jadInterstitial;
      return this;
    }

    @Override
    public void onHulkAdLoad() {
      // When the SDK is not ready, setup is started for later loads, but this load still fails at
      // once with NOT_INITIALIZED rather than waiting.
      if (!JDInitHelper.getInitStatus()) {
        JDInitHelper.init(mContext);
        ErrorCode errorCode = ErrorCode.NOT_INITIALIZED;
        TextPair error = new TextPair(errorCode.code, errorCode.message);
        fail(error, error.key);
        return;
      }

      if (TextUtils.isEmpty(mPlacementId)) {
        ErrorCode errorCode = ErrorCode.PLACEMENT_ID_EMPTY;
        TextPair error = new TextPair(errorCode.code, errorCode.message);
        fail(error, error.key);
        return;
      }

      loadInteractionAd(mPlacementId);
    }

    private void loadInteractionAd(String charSequence) {
      Log.d(TAG, StringDecryptor.decrypt("") + charSequence);
      // The requested size is the screen width by one and a half times that width; a width of 1080
      // gives 1080 by 1620.
      JadPlacementParams slot = new JadPlacementParams.Builder()
          .setPlacementId(charSequence)
          .setSize(ViewUtils.getScreenWidth(mContext), ViewUtils.getScreenWidth(mContext) * 3.0f / 2)
          .build();
      // The field is assigned before loadAd runs, so the listener callbacks that read
      // mJadInterstitial see this instance.
      mJadInterstitial = new JadInterstitial(mContext, slot, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
              if (mJadInterstitial != null) {
                mJadInterstitial.getJadExtra();
              }
            }

            @Override
            public void onAdRenderSuccess(View view) {
              isAdLoaded = true;
              succeed(mJadInterstitial);
            }

            @Override
            public void onAdRenderFailed(int code, String message) {
              // The SDK's code and message go into the second argument, formatted with
              // sourceTypeTag, while the pair carries the RENDER_FAILED code.
              ErrorCode errorCode = ErrorCode.RENDER_FAILED;
              fail(
                  new TextPair(errorCode.code, StringDecryptor.decrypt("")),
                  StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("")));
            }

            @Override
            public void onAdExposure() {
              notifyAdExposure();
            }

            @Override
            public void onAdClicked() {
              notifyAdClicked();
            }

            @Override
            public void onAdDismissed() {
              notifyAdDismissed();
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
              // Load failures keep the standard LOAD_FAILED code and message in the pair, with the
              // SDK details in the formatted text.
              ErrorCode errorCode = ErrorCode.LOAD_FAILED;
              fail(
                  new TextPair(errorCode.code, errorCode.message),
                  StringUtils.format(sourceTypeTag, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + message + StringDecryptor.decrypt("")));
            }
          });
      mJadInterstitial.loadAd();
    }


    @Override
    @NonNull
    public AdvertiserCrawler<?> getAdvertiserCrawler() {
      // The crawler gets a supplier rather than the ad, so it reads mJadInterstitial at each call
      // and sees an absent Optional after destroy clears it.
      return new AdvertiserCrawlers.JDInterstitialAdCrawler(() -> Optional.fromNullable(mJadInterstitial));
    }


    @Override
    public AdStyle onHulkAdStyle() {
      return AdStyle.INTERSTITIAL;
    }


    @Override
    public boolean onHulkAdError(TextPair adError) {
      // Returns false for every error.
      return false;
    }


    @Override
    public boolean isAdLoaded() {
      return isAdLoaded;
    }


    @Override
    public void setContentAd(JadInterstitial contentAd) {

    }


    @Override
    public boolean isExpired() {
      return super.isExpired();
    }


    @Override
    public boolean isVideoType() {
      return false;
    }


    /**
     * Thirty minutes in milliseconds: 30 times 60 times 1000 is 1,800,000.
     */
    @Override
    public long getExpiredTime() {
      return 30 * 60 * 1000;
    }

  }

  @Override
  public void destroy() {
    // The field stays null if loadAd was never called, so there is nothing to destroy.
    if (jdStaticInterstitialExpressAd != null) {
      jdStaticInterstitialExpressAd.destroy();
    }
  }

  @Override
  public String getSourceParseTag() {
    return StringDecryptor.decrypt("");
  }

  @Override
  public String getSourceTag() {
    return StringDecryptor.decrypt("");
  }

  @Override
  public boolean isSupport() {
    // Support depends only on whether the named class can be loaded; Class.forName throws rather
    // than returning null, so any Throwable, such as a missing class, gives false.
    try {
      Class<?> clazz = Class.forName(
          StringDecryptor.decrypt(""));

      if (clazz != null) {
        return true;
      }
    } catch (Throwable e) {
      // do nothing
    }
    return false;
  }

  @Override
  public void init(Context context) {
    // The base initialization runs first, then the JD SDK setup, which may do nothing if no app id
    // can be found.
    super.init(context);
    JDInitHelper.init(context);
  }

  @Override
  public void loadAd(Context context, AdStatus tt, AdLoadListener adLoadListener) {
    jdStaticInterstitialExpressAd = new JDStaticInterstitialExpressAd(context, tt, adLoadListener);
    jdStaticInterstitialExpressAd.load();
  }

}
