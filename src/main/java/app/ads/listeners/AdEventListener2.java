/*
 * Native ad event listener that adds only a dismissal callback and has no TypeInfo callback.
 */
package app.ads.listeners;

public interface AdEventListener2 extends NativeAdEventListener {
    void onAdDismissed();
}
