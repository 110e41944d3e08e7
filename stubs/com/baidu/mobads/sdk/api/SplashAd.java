/* Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): only what the app's adapters call. */
package com.baidu.mobads.sdk.api;

/** Splash type that the app's crawlers name; splash ads are never loaded here. */
public class SplashAd {
}
