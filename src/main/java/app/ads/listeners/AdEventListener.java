/*
 * Native ad event listener that adds a dismissal callback and a callback that delivers TypeInfo.
 */
package app.ads.listeners;

import ads.config.TypeInfo;

public interface AdEventListener extends NativeAdEventListener {
    void onAdDismissed();

    void onAdInfo(TypeInfo adInfo);
}
