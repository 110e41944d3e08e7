/* Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk, not served): only what the app's adapters call. */
package com.bytedance.sdk.openadsdk;

/** Ad type that the app's crawlers name; these ads are never loaded here. */
public interface TTFullScreenVideoAd {
}
