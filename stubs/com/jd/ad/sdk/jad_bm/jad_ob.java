/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_bm;

/** Internal SDK response that the app's crawlers read. */
public class jad_ob {
    public jad_pc jad_fs() {
        return null;
    }
}
