/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_al;

/** Internal SDK record that the app's crawlers read. */
public class jad_fs {
    public String jad_iv() {
        return "";
    }
}
