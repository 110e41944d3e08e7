/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.jad_ly;

import com.jd.ad.sdk.jad_bm.jad_ob;

/** Internal SDK ad holder that the app's crawlers read. */
public class jad_an {
    public jad_ob jad_an_3;
}
