/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_bm;

import java.util.List;

/** Internal SDK material data that the app's crawlers read. */
public class jad_kx {
    public List<jad_na> jad_an() {
        return null;
    }
}
