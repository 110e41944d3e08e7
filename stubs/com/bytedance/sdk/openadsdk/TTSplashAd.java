/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served): only what the app's adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/** A splash ad: its view is a plain ad view that reports shown and clicked to the interaction listener. */
public class TTSplashAd {

    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = PlainViews.create(context, () -> {
            if (listener != null) {
                listener.onAdShow(getSplashView(), getInteractionType());
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked(getSplashView(), getInteractionType());
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
