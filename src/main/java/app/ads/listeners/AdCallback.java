/*
 * Native ad event listener that also reports when an ad is skipped or its time runs out.
 */
package app.ads.listeners;

public interface AdCallback extends NativeAdEventListener {
    void onAdSkip();

    void onAdTimeOver();

}
