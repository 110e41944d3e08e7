/*
 * Wraps an AdEventListener3 as an AdEventCallback. Clicks and impressions pass straight through,
 * and the wrapper's own loaded event is ignored.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

public final class IllegalStateFailure implements AdEventCallback {
    public final AdEventListener3 adapter;

    public IllegalStateFailure(AdEventListener3 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdClicked() {
        this.adapter.onAdClicked();
    }

    @Override
    public final void onAdDismissed() {
        // One dismissal reaches the wrapped listener as three calls, in this order: loaded, then
        // an info call with a new empty TypeInfo, then dismissed.
        this.adapter.onAdLoaded();
        this.adapter.onAdInfo(new TypeInfo());
        this.adapter.onAdDismissed();
    }

    @Override
    public final void onAdImpression() {
        this.adapter.onAdImpression();
    }

    @Override
    public final void onAdLoaded() {
    }
}
