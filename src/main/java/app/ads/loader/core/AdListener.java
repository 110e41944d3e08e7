/*
 * Callbacks an adapter's listener receives for clicks, dismissal, impression and load.
 */
package app.ads.loader.core;

public interface AdListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdImpression();

    void onAdLoaded();
}
