/*
 * Click and impression callbacks; every ListUtils listener type must extend this.
 */
package app.ads.listeners;

public interface NativeAdEventListener {
    void onAdClicked();

    void onAdImpression();
}
