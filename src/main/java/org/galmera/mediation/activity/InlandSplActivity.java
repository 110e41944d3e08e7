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

public class InlandSplActivity extends AppCompatActivity {
    public static final String INTENT_PLACEMENTID = "placementId";
    public static final String TAG = "Hulk.MediationSplActivity";
    public static final boolean DEBUG = false;

    public static ViewGroup mSplashView;
    public static DimenUtils mSplashViewBinder;

    public AdEventListener2 eventListener = null;
    public AdNetworkLoader mBaseStaticaAdsWrapper;
    public String mPlacementId;
    public String mSplashAdHashCode = "";

    public AdEventListener rewardVideoEventListener = null;

    public static void releaseView() {
        mSplashView = null;
        mSplashViewBinder = null;

    }

    public static void setSplashView(DimenUtils splashViewBinder) {
        mSplashViewBinder = splashViewBinder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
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
                mSplashAdHashCode = "" + cacheWrapper.splashAd.hashCode();
                mSplashView = findViewById(R.id.root_view);
                try {
                    mSplashView.post(new Runnable() {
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
                                    finish();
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
                            if (mSplashViewBinder != null
                                    && mSplashViewBinder.view != null && mSplashViewBinder.containerId != 0
                                    && mSplashViewBinder.view.getParent() == null) {
                                try {
                                    mSplashView.removeAllViews();
                                    mSplashView.addView(mSplashViewBinder.view);
                                    ViewGroup container = (ViewGroup) mSplashViewBinder.view.findViewById(mSplashViewBinder.containerId);
                                    mBaseStaticaAdsWrapper.show(container);
                                    return;
                                } catch (Exception e) {
                                }
                            }
                            mBaseStaticaAdsWrapper.show(mSplashView);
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
        if (!TextUtils.isEmpty(mSplashAdHashCode)) {
            AdViewRegistry.remove(mSplashAdHashCode);
            AdViewCache.remove(mSplashAdHashCode);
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
        if (mSplashView == null || mSplashView == findViewById(R.id.root_view)) {
            releaseView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        finish();
    }
}
