/*
 * Adapts an AdEventCallback to AdView, passing every click, dismissal and impression straight to
 * the wrapped listener.
 */
package app.ads.listeners;

public final class Unit implements AdView {
    public final AdEventCallback listener;

    public Unit(AdEventCallback adListener) {
        this.listener = adListener;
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
}
