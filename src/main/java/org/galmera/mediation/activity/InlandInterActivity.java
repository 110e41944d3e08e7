package org.galmera.mediation.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ads.config.TypeInfo;
import app.ads.core.config.DimenUtils;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.AdCallback;
import app.ads.listeners.AdEventListener2;
import app.ads.listeners.AdEventListener3;
import ad.cache.AdViewCache;
import ad.cache.AdNetworkLoader;
import ad.cache.AdViewRegistry;
import com.lanlevel.cameraaccts.R;

public class InlandInterActivity extends AppCompatActivity {
    public static final String INTENT_PLACEMENTID = "placementId";

    public static ViewGroup mAdView;
    public static DimenUtils mAdViewBinder;

    public AdEventListener2 eventListener = null;
    public AdNetworkLoader mBaseStaticaAdsWrapper;
    public String mPlacementId;
    public String mAdHashCode = "";

    public AdEventListener rewardVideoEventListener = null;

    public static void releaseView() {
        mAdView = null;
        mAdViewBinder = null;

    }

    public static void setInterView(DimenUtils viewBinder) {
        mAdViewBinder = viewBinder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inland_ad_layout);
        if (getIntent() != null) {
            mPlacementId = getIntent().getStringExtra(INTENT_PLACEMENTID);
            if (TextUtils.isEmpty(mPlacementId)) {
                finish();
                return;
            }
            AdNetworkLoader cacheWrapper = AdViewRegistry.take(mPlacementId);
            if (cacheWrapper != null && cacheWrapper.splashAd != null) {
                mBaseStaticaAdsWrapper = cacheWrapper;
                eventListener = mBaseStaticaAdsWrapper.getAdEventListener2();
                rewardVideoEventListener = mBaseStaticaAdsWrapper.getAdEventListener();
                mAdHashCode = "" + cacheWrapper.splashAd.hashCode();
                mAdView = findViewById(R.id.root_view);
                findViewById(R.id.inland_close).setOnClickListener(v -> finish());
                try {
                    mAdView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mBaseStaticaAdsWrapper == null) {
                                finish();
                                return;
                            }
                            if (isFinishing()) {
                                return;
                            }
                            mBaseStaticaAdsWrapper.splashAd.setEventListener(new AdCallback() {
                                @Override
                                public void onAdClicked() {
                                    if (eventListener != null) {
                                        eventListener.onAdClicked();
                                    }
                                    if (rewardVideoEventListener != null) {
                                        rewardVideoEventListener.onAdClicked();
                                    }
                                    finish();
                                }

                                @Override
                                public void onAdSkip() {
                                    finish();
                                }

                                @Override
                                public void onAdTimeOver() {
                                }

                                @Override
                                public void onAdImpression() {
                                    if (eventListener != null) {
                                        eventListener.onAdImpression();
                                    }
                                    if (rewardVideoEventListener != null) {
                                        rewardVideoEventListener.onAdImpression();
                                    }
                                }
                            });
                            if (mAdViewBinder != null
                                    && mAdViewBinder.view != null && mAdViewBinder.containerId != 0
                                    && mAdViewBinder.view.getParent() == null) {
                                try {
                                    mAdView.removeAllViews();
                                    mAdView.addView(mAdViewBinder.view);
                                    ViewGroup container = (ViewGroup) mAdViewBinder.view.findViewById(mAdViewBinder.containerId);
                                    mBaseStaticaAdsWrapper.show(container);
                                    return;
                                } catch (Exception e) {
                                }
                            }
                            mBaseStaticaAdsWrapper.show(mAdView);
                        }
                    });
                    return;
                } catch (Exception e) {
                }
            }
            finish();
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(mAdHashCode)) {
            AdViewRegistry.remove(mAdHashCode);
            AdViewCache.remove(mAdHashCode);
        }
        if (eventListener != null) {
            eventListener.onAdDismissed();
            eventListener = null;
        }
        if (rewardVideoEventListener != null) {
            if (rewardVideoEventListener instanceof AdEventListener3) {
                ((AdEventListener3) rewardVideoEventListener).onAdLoaded();
            }
            rewardVideoEventListener.onAdInfo(new TypeInfo());
            rewardVideoEventListener.onAdDismissed();
            rewardVideoEventListener = null;
        }
        if (mBaseStaticaAdsWrapper != null) {
            mBaseStaticaAdsWrapper.destroy();
            mBaseStaticaAdsWrapper = null;
        }
        releaseView();
    }
}
