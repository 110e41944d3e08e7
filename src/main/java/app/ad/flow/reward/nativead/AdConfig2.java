/*
 * Coordinates a primary ad, loaded through errorLoader, with a backup interstitial loaded through
 * loader, and reports one outcome to a BaseFragment callback. loadAd starts the primary load and
 * schedules two main-thread timeout messages. A primary load cancels those messages. A primary
 * failure sets state to 1, and tryShow then picks the next step from the backup's loadState.
 * Backup results call tryShow again, so the backup is shown only after the primary has failed or
 * the timeout finds it loaded. The listeners and handler messages all change the shared state and
 * loadState fields, and release detaches everything.
 */
package app.ad.flow.reward.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;
import lib.sdk.flow.error.nativead.AdErrorInfo;
import lib.sdk.flow.model.AdData;
import lib.sdk.flow.model.AdInfo;

import app.camera.order.DimenUtil;
import app.ad.flow.reward.nativead.callback.AdEventListener;
import app.ad.flow.reward.nativead.callback.NativeAdListener;
import app.ad.flow.reward.nativead.callback.NativeAdListenerDefaults;
import app.ads.util.AdSdkManager;
import ad.frequency.RewardCountManager;
import app.display.hdr.device.analytics.EventTracker;

public class AdConfig2 {

    /**
     * Receives the final outcome. onAdLoaded fires when the primary loads or when the backup makes
     * an impression, and onAdClose also covers a click on the primary.
     */
    public interface BaseFragment {
        void onAdClose();

        void onAdFailed(@Nullable AdErrorInfo error);

        void onAdLoaded();
    }

    /**
     * Callbacks that implement this also hear the primary ad's impression, which loadAd checks
     * with instanceof.
     */
    public interface Layer extends BaseFragment {
        void onAdImpression();
    }

    public Context context;
    /**
     * Primary ad status: 0 pending, 1 failed, 2 loaded. tryShow acts only at 1.
     */
    public int state = 0;
    public BaseFragment callback;
    public String scene;
    /**
     * Backup ad status: -1 not requested, 0 requesting, 1 failed, 2 loaded. Value 0 matches no
     * case in tryShow, so it waits until the backup listener calls tryShow again.
     */
    public int loadState = -1;

    /**
     * Timeout handler on the main looper. release sets it to null, which is why every use is
     * null-checked.
     */
    public Handler originalOnly = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 10000: request the backup ad; 10001: show it if loaded, otherwise give up
            switch (msg.what) {
                case 10000:
                    requestAd();
                    break;
                case 10001:
                    // Shows the backup only if it has already loaded. Otherwise it detaches the
                    // backup listener so later backup results no longer reach tryShow, shows the
                    // primary, and ends with a fail or a close depending on the network.
                    if (loadState == 2) {
                        loader.show(null, 24, true);
                    } else {
                        loader.setListener(null);
                        if (errorLoader != null) {
                            errorLoader.show();
                        }
                        if (callback != null) {
                            if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
                                callback.onAdFailed(null);
                            } else {
                                callback.onAdClose();
                            }
                        }
                    }

                    // Runs on both branches, after the primary was shown or skipped.
                    if (errorLoader != null) {
                        errorLoader.close();
                    }

                    break;
            }

        }
    };

    /**
     * Listener that requestAd gives to the backup loader. Load results update loadState and feed
     * tryShow, and ad_fill_code carries 200 on success or the error's code.
     */
    public NativeAdListener rewardTracker = new NativeAdListener() {
        @Override
        public void onAdLoaded() {
            loadState = 2;
            tryShow();

            reportEvent("ad_fill_code", "200");
        }

        @Override
        public void onAdImpression() {
            if (callback != null) {
                callback.onAdLoaded();
            }

            trackEvent("ad_impression");
        }

        // Closing the backup is what gets reported as ad_reward.
        @Override
        public void onAdClosed() {
            if (callback != null) {
                callback.onAdClose();
            }
            trackEvent("ad_reward");
        }

        @Override
        public void onAdFailed(AdErrorInfo errorInfo) {
            loadState = 1;
            tryShow();

            reportEvent("ad_fill_code", errorInfo == null ? null : errorInfo.code);
        }

        @Override
        public void onAdInfo(AdInfo info) {
            NativeAdListenerDefaults.onAdInfo(this, info);
        }
    };

    /**
     * Receives the primary ad's events, forwarded from the AdError2 listener set in loadAd.
     */
    public AdEventListener sharedFilterMap = new AdEventListener() {
        @Override
        public void onAdLoaded() {
            state = 2;

            if (originalOnly != null) {
                // A loaded primary cancels the pending backup request and the timeout.
                originalOnly.removeMessages(10001);
                originalOnly.removeMessages(10000);
            }

            if (callback != null) {
                callback.onAdLoaded();
            }
        }

        @Override
        public void onAdImpression() {
        }

        @Override
        public void onAdFailed(@Nullable AdErrorInfo error) {
            // Marks the primary as failed so tryShow can fall back to the backup.
            state = 1;
            tryShow();
        }

        @Override
        public void onAdClose() {
            if (callback != null) {
                callback.onAdClose();
            }
        }

        // A click on the primary is reported to the callback as a close.
        @Override
        public void onAdClick() {
            if (callback != null) {
                callback.onAdClose();
            }
        }
    };

    public Intrinsics loader = new Intrinsics();
    public AdError2 errorLoader = new AdError2();

    /**
     * Keeps only the application context, so an activity passed in is not retained. Resets both
     * statuses but leaves the handler untouched, so it does not undo release.
     */
    public void init(Context context, BaseFragment callback) {
        this.context = context.getApplicationContext();
        this.state = 0;
        loadState = -1;
        this.callback = callback;
    }

    /**
     * After this the handler is null, so a later loadAd schedules no timeouts, and callback is
     * null, so outcomes go unreported.
     */
    public void release(final String reason) {
        if (errorLoader != null) {
            errorLoader.dismiss(reason);
        }

        loader.setListener(null);
        callback = null;
        if (context != null) {
            context = null;
        }
        if (originalOnly != null) {
            originalOnly.removeCallbacksAndMessages(null);
            originalOnly = null;
        }
    }

    public void load(@NonNull String scene) {
        loadAd("", scene);
    }

    /**
     * Example: the primary fails at 2 s while loadState is -1, so the backup is requested. When
     * the backup loads, loadState becomes 2 with state still 1, tryShow runs again, and the backup
     * is shown.
     */
    public final void tryShow() {
        if (state != 1) {
            return;
        }

        switch (loadState) {
            case 2:// 加载成功直接开启广告
                if (originalOnly != null) {
                    originalOnly.removeCallbacksAndMessages(null);
                }
                // When a callback exists and the app is in the background, report failure instead
                // of showing the ad.
                if (callback != null && !DimenUtil.isAppForeground(context)) {
                    callback.onAdFailed(null);
                } else {
                    loader.show(null, 24, true);
                }
                break;
            case 1:// 加载失败停止倒计时，关闭
                if (callback != null) {
                    // With no network the result is error 1002. Otherwise the failure ends as a
                    // plain close.
                    if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
                        callback.onAdFailed(new AdErrorInfo("1002", "Network is unavailable"));
                    } else {
                        callback.onAdClose();
                    }
                }
                // 停止倒计时
                if (originalOnly != null) {
                    originalOnly.removeCallbacksAndMessages(null);
                }
                break;
            case -1:// 尚未加载广告
                // Drops the pending 10000 so the backup is not requested twice. 10001 stays
                // scheduled.
                if (originalOnly != null) {
                    originalOnly.removeMessages(10000);
                }
                requestAd();
                break;
        }
    }

    public final void trackEvent(String event) {
        reportEvent(event, null);
    }

    public final void reportEvent(String event, @Nullable String param) {
        // Every event uses the fixed backup placement key and the scene from loadAd, which is null
        // before the first loadAd.
        String rawScreen = AdSdkManager.getInstance().getAdUnit("PICKU2_RewardBackup_Inter_VC49");
        EventTracker.track("operation_reward_ad", scene, event, "PICKU2_RewardBackup_Inter_VC49", rawScreen, null, "interst", null, param);
    }

    public final void requestAd() {
        // The listener is attached before the request so the backup's result reaches
        // rewardTracker.
        loadState = 0;
        loader.setListener(rewardTracker);
        loader.request(24, false, true);
        trackEvent("ad_request");
    }

    /**
     * Resets both statuses, arms the 5 s timeouts, and routes the primary's events through
     * sharedFilterMap before starting its load. adId is empty when called from load.
     */
    public void loadAd(String adId, @NonNull String scene) {
        this.scene = scene;
        this.state = 0;
        loadState = -1;
        if (originalOnly != null) {
            originalOnly.sendEmptyMessageDelayed(10000, 5000);
            originalOnly.sendEmptyMessageDelayed(10001, 5000);
        }
        errorLoader.setListener(new AdError2.Listener() {
            @Override
            public void onAdLoaded() {
                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdLoaded();
                }
            }

            @Override
            public void onAdImpression() {
                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdImpression();
                }

                // Only Layer callbacks hear the primary impression, since
                // sharedFilterMap.onAdImpression does nothing.
                if (callback instanceof Layer) {
                    ((Layer) callback).onAdImpression();
                }

            }

            @Override
            public void onAdClosed() {
                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdClose();
                }
            }

            @Override
            public void onAdFailed(AdErrorInfo pc) {

                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdFailed(pc);
                }
            }

            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdFailed(errorInfo);
                }
            }

            @Override
            public void onAdClicked() {
                // A click on the primary resets RewardCountManager.INSTANCE before it is reported
                // as a close.
                RewardCountManager.INSTANCE.reset();

                if (sharedFilterMap != null) {
                    sharedFilterMap.onAdClick();
                }
            }

            @Override
            public void onAdData(AdData data) {
                LoadListenerDefaults.onAdData(this, data);
            }
        });

        errorLoader.load(adId, scene);
    }
}
