/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.PlainViews;
import com.qq.e.comm.util.AdError;

/** A splash ad: fetchAdOnly() answers loaded at once; showAd() puts a plain view into the container. */
public class SplashAD {

    private final Context context;
    private SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        if (listener != null) {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        }
    }

    public void showAd(ViewGroup container) {
        container.addView(PlainViews.create(context, () -> {
            if (listener != null) {
                listener.onADPresent();
                listener.onADExposure();
            }
        }, () -> {
            if (listener != null) {
                listener.onADClicked();
            }
        }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public interface SplashADListener {
        void onADDismissed();

        void onNoAD(AdError error);

        void onADPresent();

        void onADClicked();

        void onADTick(long millisUntilFinished);

        void onADExposure();

        void onADLoaded(long expireTimestamp);
    }
}
