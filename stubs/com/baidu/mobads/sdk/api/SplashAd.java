/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A splash ad: load() answers loaded at once; show() puts a plain view into the container. */
public class SplashAd {

    private final Context context;
    private SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onADLoaded();
        }
    }

    public void show(ViewGroup container) {
        View view = PlainViews.create(context, () -> {
            if (listener != null) {
                listener.onAdPresent();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        listener = null;
    }

    public interface SplashInteractionListener {
        void onADLoaded();

        void onAdFailed(String message);

        void onAdPresent();

        void onAdDismissed();

        void onAdClick();
    }
}
