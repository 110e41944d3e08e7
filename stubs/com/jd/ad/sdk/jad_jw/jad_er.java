/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_jw;

/** Internal SDK ad implementation that the app's crawlers look up by reflection; holds nothing here. */
public class jad_er {
}
