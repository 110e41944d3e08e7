package ad.mediation.interstitial.gromore;

import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.AdListener;
import ad.mediation.interstitial.core.ErrorCode;
import ad.mediation.interstitial.core.loader.AppConfig;
import ad.mediation.interstitial.core.loader.SplashAdCallback;
import ad.mediation.interstitial.core.log.Logger;
import app.ads.bridge.AdLoadRequest;
import app.ads.ecpm.EcpmUtils;
import app.display.hdr.device.StringDecryptor;
import app.util.concurrent.main.StringUtils;

public final class Sticker extends AppConfig<AdLoadRequest> {
    public final GMSplashAd splashAd;
    public volatile Timer timer;

    public Sticker(GMSplashAd ad, AdLoadRequest request) {
        Intrinsics.checkNotNullParameter(ad, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
        super(request);
        this.splashAd = ad;
    }

    public final GMSplashAd getSplashAd() {
        return this.splashAd;
    }

    @Override
    public String getName() {
        return StringDecryptor.decrypt("");
    }

    @Override
    public boolean isLoaded() {
        return this.splashAd.isReady();
    }

    public final Timer getTimer() {
        if (timer == null) {
            synchronized (this) {
                if (timer == null) {
                    String name = StringDecryptor.decrypt("");
                    timer = new Timer(name + System.identityHashCode(this));
                }
            }
        }
        Timer result = timer;
        Intrinsics.checkNotNull(result);
        return result;
    }

    // Reports a show failure when the ad has not been shown within four seconds.
    public final void scheduleTimeout(GMSplashAdListener listener) {
        this.getTimer().schedule(new TimerTask() {
            @Override
            public void run() {
                Sticker.this.destroySplash();
                Sticker.onDestroyTimer(Sticker.this);
                StringUtils.enableHandling(new Runnable() {
                    @Override
                    public final void run() {
                        listener.onAdShowFail(new AdError(ErrorCode.SHOW_TIMEOUT.getCode(), ErrorCode.SHOW_TIMEOUT.getMessage()));
                    }
                });
            }
        }, 4000L);
    }

    public final void cancelTimer() {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            timer = null;
        }
    }

    public static final void onDestroyTimer(Sticker sticker) {
        sticker.cancelTimer();
    }

    public static final void clearTimer(Sticker sticker) {
        sticker.stopTimer();
    }

    @Override
    public void destroySplash() {
        Logger.logEvent(Logger.INSTANCE, this.getName(), Intrinsics.stringPlus(this.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
        this.splashAd.setAdSplashListener(null);
        this.splashAd.destroy();
    }

    @Override
    public String getPosition() {
        return EcpmUtils.getAdNetworkRitId(this.splashAd);
    }

    @Override
    public Double getPrice() {
        return EcpmUtils.getPrice(this.splashAd);
    }

    public static final void showOnGroup(Sticker sticker, ViewGroup group, GMSplashAdListener listener) {
        Intrinsics.checkNotNullParameter(sticker, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(listener, StringDecryptor.decrypt(""));
        Logger.logEvent(Logger.INSTANCE, sticker.getName(), Intrinsics.stringPlus(sticker.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
        sticker.getSplashAd().showAd(group);
        sticker.scheduleTimeout(listener);
    }

    @Override
    public void showAd(final ViewGroup group) {
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        GMSplashAdListener listener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Logger.INSTANCE.log(Sticker.this.getName(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getPosition());
                Sticker.hideSplash(Sticker.this);
                AdListener adListener = (SplashAdCallback) Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismiss() {
                Logger.INSTANCE.log(Sticker.this.getName(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getPosition());
                AdListener adListener = (SplashAdCallback) Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdDismissed();
                }
            }

            @Override
            public void onAdShow() {
                Logger.INSTANCE.log(Sticker.this.getName(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getPosition() + "");
                Sticker.onDestroyTimer(Sticker.this);
                Sticker.clearTimer(Sticker.this);
                AdListener adListener = (SplashAdCallback) Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onAdShowFail(AdError error) {
                Intrinsics.checkNotNullParameter(error, StringDecryptor.decrypt(""));
                Logger.logEvent(Logger.INSTANCE, Sticker.this.getName(), Sticker.getPositionKey(Sticker.this) + StringDecryptor.decrypt("") + Sticker.this.getPrice() + StringDecryptor.decrypt("") + Sticker.this.getPosition() + StringDecryptor.decrypt("") + error, null, 4, null);
                Sticker.onDestroyTimer(Sticker.this);
                AdListener adListener = (SplashAdCallback) Sticker.this.getListener();
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onAdSkip() {
                Logger.INSTANCE.log(Sticker.this.getName(), Intrinsics.stringPlus(Sticker.getPositionKey(Sticker.this), StringDecryptor.decrypt("")));
                SplashAdCallback skipListener = Sticker.this.getListener();
                if (skipListener != null) {
                    skipListener.onAdSkipped();
                }
            }
        };
        this.splashAd.setAdSplashListener(listener);
        if (!group.isAttachedToWindow()) {
            group.post(() -> showOnGroup(this, group, listener));
        } else {
            Logger.logEvent(Logger.INSTANCE, this.getName(), Intrinsics.stringPlus(this.getDescription(), StringDecryptor.decrypt("")), null, 4, null);
            this.splashAd.showAd(group);
            this.scheduleTimeout(listener);
        }
    }

    public static final String getPositionKey(Sticker sticker) {
        return sticker.getDescription();
    }

    public static final void hideSplash(Sticker sticker) {
        sticker.reportClick();
    }
}
