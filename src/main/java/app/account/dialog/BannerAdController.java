package app.account.dialog;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.display.hdr.device.StringDecryptor;
import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import ads.interstitial.PickCloudAdConfig;
import ad.frequency.AdRecordPrefs;
import app.ui.base.common.api.AdPresenter;

/**
 * Shows the small screenshot ad of slot 74 in the given container, unless it has already
 * been shown 3 times or the last recorded show lies within the configured interval.
 */
public final class BannerAdController implements AdPresenter {
    public final String countKey = StringDecryptor.decrypt("") + AdRecordPrefs.keyAdCount;
    public final String timeKey = StringDecryptor.decrypt("") + AdRecordPrefs.keyAdLastTime;
    public NativeAdView nativeAdView;

    static {
        StringDecryptor.decrypt("");
    }

    @Override
    public void show(@NonNull final Context context, @NonNull FrameLayout container) {
        if (AdRecordPrefs.getShownCount(context, countKey) >= 3) {
            return;
        }
        long lastShowTime = AdRecordPrefs.getTimeOf(context, timeKey);
        long elapsed = System.currentTimeMillis() - lastShowTime;
        long interval = PickCloudAdConfig.getInstance().getNewMinDisplayInterval(74);
        // Still inside the interval since the last recorded show
        if (1L <= elapsed && elapsed < interval) {
            return;
        }

        NativeAdView view = nativeAdView;
        if (view == null) {
            view = new NativeAdView(context, 74, AdPlacementRules.getAdUnitId(74),
                    NativeAdView.ViewType.SHOT_SMALL, container);
        }
        view.setAdListener(new NativeAdView.AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdImpression() {
                // Remember when the ad was last shown
                AdRecordPrefs.recordAdShownAt(context, countKey, timeKey);
            }
            @Override
            public void onAdClick() { NativeAdView.AdListener.super.onAdClick(); }
        });
        view.load();
    }
}
