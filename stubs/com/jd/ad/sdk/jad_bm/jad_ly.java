/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_bm;

/** Internal SDK material that the app's crawlers read. */
public class jad_ly {
    public jad_kx jad_cp() {
        return null;
    }
}
