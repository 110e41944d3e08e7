/*
 * Adapts an AdEventListener2 to the AdEventListener interface by forwarding the click, dismissal
 * and impression events unchanged; onAdInfo is dropped because AdEventListener2 has no matching
 * method.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

public final class BaseAdapter implements AdEventListener {
    public final AdEventListener2 listener;

    public BaseAdapter(AdEventListener2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        this.listener.onAdDismissed();
    }

    @Override
    public final void onAdImpression() {
        this.listener.onAdImpression();
    }

    @Override
    public final void onAdInfo(TypeInfo adInfo) {
    }
}
