/* Stand-in for the Kuaishou ad SDK (com.kwad.sdk, not served): only what the app's adapters call. */
package com.kwad.components.ad.splashscreen;

/** Internal SDK class that the app's crawlers look up by reflection; holds nothing here. */
public class KsSplashScreenAdControl {
}
